/*
 * Draws marker icons and labels over a map for each active layer. Within a layer, markers are
 * grouped by icon texture so each group shares one transparent render layer from the
 * RenderFactory. Each marker's world position is turned into map coordinates, and markers outside
 * the 128×128 map area are skipped. Otherwise the icon quad and label are drawn in separate matrix
 * push/pop pairs. Hover state comes from the screen overlay's focused marker and is ignored during
 * HUD rendering.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_22
import ru.fenrador.map_improvements.MapScreenController
import ru.fenrador.map_improvements.MapScreenState
import ru.fenrador.map_improvements.MapTransform
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.MapMarkerEntryDTO
import ru.fenrador.map_improvements.types.truncateWithPostfix
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad

@Environment(EnvType.CLIENT)
object MapMarkerRender {
    /**
     * A RenderFactory extension, so `config`, `matrices`, drawQuad and drawText come from the
     * receiver.
     */
    fun RenderFactory.renderMarkers(mapState: class_22, mapEntry: MapEntryDTO) {
        val focusedMarker = MapScreenState.mapScreenOverlay?.focusedMarker

        MapRendererState.activeMarkerLayers.forEach { layerType ->
            val layer = mapEntry.map.getLayer(layerType) ?: return@forEach

            // Grouping by texture means the index passed on is the position within that texture
            // group. Markers in different groups can therefore get the same depth offset.
            layer.markers.groupBy { it.icon.region.textureId }
                .forEach { (texture, markers) ->
                    val renderLayer = createTransparentLayer(texture)
                    markers.forEachIndexed { index, marker ->
                        val markerEntry = MapMarkerEntryDTO(mapEntry.mapId, layerType, marker)

                        // During HUD rendering no marker counts as hovered, even when it equals
                        // the focused marker.
                        val isHovered = !MapScreenController.state.hudRender && focusedMarker == markerEntry
                        renderMarker(mapState, index, marker, renderLayer, isHovered)
                    }
                }
        }
    }

    private fun RenderFactory.renderMarker(mapState: class_22, index: Int, marker: MapMarkerDTO, renderLayer: class_1921, isHovered: Boolean) {
        // With an overlay, the factor is targetZoomLevel / globalScale, each defaulting to 1. For
        // example, zoom 2 and scale 4 give 0.5. Without an overlay, the factor is fixed at 2/3.
        val mapScaleFactor = MapScreenState.mapScreenOverlay?.run {
            (targetZoomLevel ?: 1f) / (globalScale ?: 1f)
        } ?: 2f / 3f

        // For example, a markerSize of 8, hovered, with factor 0.5 gives 8 × 1.5 × 0.5 = 6.
        val markerSize = config.marker.markerSize.toFloat() * (if (isHovered) 1.5f else 1f) * mapScaleFactor
        val markerFontScale = config.marker.markerFontScale.toFloat() * mapScaleFactor

        val mapPos = MapTransform.worldToMapCoordinates(marker.worldPos.toVector3f(), mapState)
        val mapArea = Box2f.byDimension(Vector2f.ZERO, Vector2f(128f))

        val foreground = if (isHovered) ABGRColor.YELLOW else ABGRColor.WHITE
        val background = if (isHovered) ABGRColor(0, 200) else ABGRColor(0, 80)
        // The colours are computed before this check but are only used by markers that pass it.
        if (!mapArea.isInside(mapPos)) return


        matrices.method_22903()
        // Each later marker in a group sits 0.01 further in negative z, so overlapping icons get
        // distinct depths. For example, index 3 gives -0.08.
        matrices.method_46416(mapPos.x, mapPos.y, -0.05f - index * 0.01f)
        matrices.method_22905(markerSize, markerSize, 1f)
        // The -0.5 shift after the scale centres the unit quad Box2f.ONE on mapPos.
        matrices.method_46416(-0.5f, -0.5f, 0.0f)


        drawQuad(renderLayer, toQuad(Box2f.ONE), zOffset = 0f, textures = toQuad(marker.icon.region.uvRegion), marker.color,)
        matrices.method_22909()

        // When not hovered, the label goes through truncateWithPostfix(8). When hovered, the full
        // label is shown.
        val showedText = if (isHovered) marker.label else marker.label.truncateWithPostfix(8)

        matrices.method_22903()
        // Labels start at -0.25 rather than -0.05, keeping them in a separate depth band from the
        // icons at the same index.
        matrices.method_46416(mapPos.x, mapPos.y, -0.25f - index * 0.01f)
        matrices.method_22905(markerFontScale,markerFontScale,1f)
        matrices.method_46416(0f, 5f, 0f)
        drawText(showedText, foreground, background, true)
        matrices.method_22909()
    }
}

/*
 * Draws one map item in three layers: a base backdrop, the map's pixel layer as a texture uploaded
 * on demand, and then the local player's arrow, the map's own icons with name labels and custom
 * markers. render is the only public entry point. It picks the layer type, builds one
 * RenderFactory that every drawing step shares, and calls the steps in a fixed order, each at its
 * own depth offset. Layer textures are cached per layer type and map id in mapTextureCache, and
 * their pixels are re-uploaded only when the map's modify counter differs from the cached one.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_20
import net.minecraft.class_22
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_330
import net.minecraft.class_3532
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_7833

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.MapScreenState
import ru.fenrador.map_improvements.MapTransform
import ru.fenrador.map_improvements.MinecraftExtension
import ru.fenrador.map_improvements.PlayerVisibilityController
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO
import ru.fenrador.map_improvements.types.toQuaternionf
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.math.angle.float32.DegreeFloat
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.quaternion.float32.QuaternionFloat
import ru.fenrador.math.vector.toQuad
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f

@Environment(EnvType.CLIENT)
object CustomMapRenderer {
    /**
     * Read once, when the object is first initialised; every render call shares this instance.
     */
    private val config = ModConfigProvider.config

    // Define your arrow texture
    private val ARROW_TEXTURE =
        MinecraftExtension.createIdentifier("map_improvements", "textures/arrow.png")


    /**
     * Plain backdrops, drawn on a quad covering exactly the 0–128 map square.
     */
    private val MAP_TOP_TEXTURE = MinecraftExtension.createIdentifier("map_improvements", "textures/map_top.png")
    private val MAP_BOTTOM_TEXTURE = MinecraftExtension.createIdentifier("map_improvements", "textures/map_bottom.png")

    /**
     * Border variants, drawn on a larger quad by renderMapBase.
     */
    private val MAP_TOP_WITH_BORDER_TEXTURE =
        MinecraftExtension.createIdentifier("map_improvements", "textures/map_top_with_border.png")
    private val MAP_BOTTOM_WITH_BORDER_TEXTURE =
        MinecraftExtension.createIdentifier("map_improvements", "textures/map_bottom_with_border.png")


    /**
     * One cache slot per layer and map, so the surface and cave layers of the same map keep
     * separate textures.
     */
    @Environment(EnvType.CLIENT)
    data class MapKey(val layerType: LayerType, val mapId: Int)

    /**
     * modifyCounter records which map revision the uploaded texture currently shows.
     */
    @Environment(EnvType.CLIENT)
    data class MapRenderEntry(val mapId: Int, val modifyCounter: Long, val textureId: class_2960)

    private val mapTextureCache = mutableMapOf<MapKey, MapRenderEntry>()


    fun render(
        matrices: class_4587,
        vertexConsumers: class_4597,
        mapId: Int,
        mapState: class_22,
        hidePlayerIcons: Boolean,
        light: Int,
    ) {
        // Without a local player nothing is drawn, not even the base.
        val player = class_310.method_1551().field_1724 ?: return
        // A forced default layer wins; otherwise the player's visibility mode decides, and a null
        // result skips the whole map.
        val layerType = MapRendererState.defaultLayerType ?: PlayerVisibilityController
            .calculateVisibilityMode(player)?.layerType ?: return
        // The cast requires the map state to implement RGBAMapFeature; any other instance throws
        // ClassCastException here.
        val modifyCounter = (mapState as RGBAMapFeature).mi_getModifyCounter()
        val mapEntry = MapEntryDTO(mapId, modifyCounter, mapState.mi_getMapDto())
        // The arrow is also hidden while a map screen overlay is open, but banners below still get
        // only hidePlayerIcons.
        val hidePlayerArrow = hidePlayerIcons || MapScreenState.mapScreenOverlay != null

        val factory = RenderFactory(config, matrices, vertexConsumers, light)
        renderMapBase(factory, layerType)
        renderBody(factory, mapEntry, layerType)
        renderPlayerArrow(factory, mapState, hidePlayerArrow)
        renderBanners(factory, mapState, hidePlayerIcons)
        with(MapMarkerRender) { factory.renderMarkers(mapState, mapEntry) }
    }


    /**
     * Returns the map tracking entry of the local player, if there is one
     * */
    private fun getHoldingPlayer(mapState: class_22): class_22.class_23? {
        val minecraft = class_310.method_1551()
        val localPlayer = minecraft.field_1724 ?: return null
        return mapState.method_101(localPlayer)
    }

    /**
     * Three cases: no entry creates and caches a texture; a changed counter re-uploads pixels into
     * the existing texture and stores the new counter; otherwise the cached id is reused. Example:
     * cached counter 5 and map counter 7 means a re-upload, and the entry then holds 7.
     */
    private fun resolvedMapTexture(layerType: LayerType, mapEntry: MapEntryDTO): class_2960? {
        // A missing layer returns null before the cache is touched, so renderBody draws no body
        // for this map.
        val mapLayer = mapEntry.map.getLayer(layerType) ?: return null

        val key = MapKey(layerType, mapEntry.mapId)
        val entry = mapTextureCache[key]
        val result = if (entry == null) {
            createMapTexture(layerType, mapEntry)?.also { mapTextureCache[key] = it }
        } else if (entry.modifyCounter != mapEntry.modifyCounter) {
            updateMapTexture(entry.textureId, mapLayer)
            val updatedEntry = entry.copy(modifyCounter = mapEntry.modifyCounter)
            mapTextureCache[key] = updatedEntry
            updatedEntry
        } else {
            entry
        } ?: return null
        return result?.textureId
    }

    private fun createMapTexture(layerType: LayerType, mapEntry: MapEntryDTO): MapRenderEntry? {
        val section = mapEntry.map.getLayer(layerType) ?: return null
        // Registers a new texture under a per-map, per-layer id rather than reusing one.
        val textureId = uploadTexture(mapEntry.mapId, layerType, section.pixels)
        return MapRenderEntry(mapEntry.mapId, mapEntry.modifyCounter, textureId)
    }

    /**
     * Returns false when the id is not registered or is not a PixelMapTexture; the pixels are then
     * left as they were.
     */
    private fun updateMapTexture(textureId: class_2960, section: MapLayerDTO): Boolean {
        val texture = getTexture(textureId) ?: return false
        texture.upload(section.pixels)
        return true
    }

    private fun getTexture(textureId: class_2960): PixelMapTexture? {
        val textureManager = class_310.method_1551().method_1531()
        // The safe cast yields null for any other texture type, so a foreign texture under this id
        // is never written to.
        return textureManager.method_4619(textureId) as? PixelMapTexture
    }


    private fun uploadTexture(mapId: Int, layerType: LayerType, pixelMap: PixelMap): class_2960 {
        val name = layerType.name.lowercase()
        // Example: map 3 on the CAVE layer gives the path world_map_3_cave, so each cache key maps
        // to one texture id.
        val textureId = MinecraftExtension.createIdentifier("map_improvements", "world_map_${mapId}_$name")
        val textureManager = class_310.method_1551().method_1531()
        textureManager.method_4616(textureId, PixelMapTexture(pixelMap))
        return textureId
    }


    private fun renderMapBase(factory: RenderFactory, layerType: LayerType) {
        // The border quad starts at -11 and spans 150, ending at 139, so it extends 11 units past
        // each side of the 0–128 map square.
        if (MapRendererState.drawMapBaseWithBorder) {
            // The when is exhaustive over SURFACE and CAVE; adding a LayerType forces both
            // branches to be updated.
            val textureId = when (layerType) {
                LayerType.SURFACE -> MAP_TOP_WITH_BORDER_TEXTURE
                LayerType.CAVE -> MAP_BOTTOM_WITH_BORDER_TEXTURE
            }
            val renderLayer = factory.createSolidLayer(textureId)
            factory.drawQuad(renderLayer, toQuad(Box2f.byDimension(Vector2f(-11f), Vector2f(150f))), -0.02f)
        } else {
            val textureId = when (layerType) {
                LayerType.SURFACE -> MAP_TOP_TEXTURE
                LayerType.CAVE -> MAP_BOTTOM_TEXTURE
            }
            val renderLayer = factory.createSolidLayer(textureId)
            factory.drawQuad(renderLayer, toQuad(Box2f.byDimension(Vector2f(0f), Vector2f(128f))), -0.02f)
        }
    }

    private fun renderBody(factory: RenderFactory, mapEntry: MapEntryDTO, layerType: LayerType) {
        val textureId = resolvedMapTexture(layerType, mapEntry) ?: return
        val renderLayer = factory.createTransparentLayer(textureId)
        // Covers the same 0–128 square as the plain base, at a different depth offset.
        factory.drawQuad(renderLayer, toQuad(Box2f(Vector2f.ZERO, Vector2f(128f))), -0.04f)
    }

    private fun renderPlayerArrow(factory: RenderFactory, mapData: class_22, hidePlayerIcons: Boolean) {
        // The player needs a tracking entry on this map before anything is considered, even before
        // the hide flag.
        val player = getHoldingPlayer(mapData) ?: return
        if (hidePlayerIcons) return

        val arrowSize = factory.config.marker.playerArrowSize.toFloat()
        val worldPlayerPos = player.field_125.method_19538().toVector3d().toVector3f()
        val mapPlayerPos = MapTransform.worldToMapCoordinates(worldPlayerPos, mapData)
        val mapArea = Box2f.byDimension(Vector2f.ZERO, Vector2f(128f))
        // Yaw minus 180 degrees becomes a rotation around Z; for example a yaw of 180 gives no
        // rotation.
        val playerRotation =
            QuaternionFloat.fromAxisAngle(Vector3f.Z, DegreeFloat(player.field_125.method_36454() - 180f).toRadian())
        // A player outside the 128-unit map square gets no arrow; the position is not clamped to
        // the edge.
        if (!mapArea.isInside(mapPlayerPos)) {
            return
        }
        // Order matters: move to the player's map position, scale to arrowSize, rotate, then shift
        // by -0.5 so the unit quad is centred on the pivot and turns around its middle.
        factory.matrices.method_22903()
        factory.matrices.method_46416(mapPlayerPos.x, mapPlayerPos.y, 0f)
        factory.matrices.method_22905(arrowSize, arrowSize, 1f)
        factory.matrices.method_22907(playerRotation.toQuaternionf())
        factory.matrices.method_46416(-0.5f, -0.5f, 0f)


        val renderLayer = factory.createTransparentLayer(ARROW_TEXTURE)
        factory.drawQuad(renderLayer, toQuad(Box2f(Vector2f.ZERO, Vector2f(1f))), -0.5f)

        // Restores the matrix state so later steps are not drawn with the arrow's transform.
        factory.matrices.method_22909()
    }

    /**
     * Vanilla map icons and their name labels
     */
    private fun renderBanners(factory: RenderFactory, mapData: class_22, hidePlayerIcons: Boolean) {
        if (!factory.config.marker.showVanillaBanner) return
        val textRenderer = class_310.method_1551().field_1772
        mapData.method_32373().forEachIndexed { index, icon ->
            if (icon.method_93() == class_20.class_21.field_91 || icon.method_93() == class_20.class_21.field_86 || icon.method_93() == class_20.class_21.field_87)
                return@forEachIndexed

            // When icons are hidden, only icons for which method_94 returns true are still drawn.
            if (hidePlayerIcons && !icon.method_94()) return@forEachIndexed

            factory.matrices.method_22903()
            // Each coordinate value v becomes v/2 + 64, so 0 lands at the centre (64) and -128 at
            // the edge (0).
            factory.matrices.method_46416(icon.method_90().toFloat() / 2.0f + 64.0f, icon.method_91()
                .toFloat() / 2.0f + 64.0f, 0.0f)
            // The rotation value is in sixteenths of a turn; for example 4 gives 4 * 360 / 16 = 90
            // degrees.
            factory.matrices.method_22907(
                class_7833.field_40718.rotationDegrees((icon.method_89() * 360).toFloat()
                        / 16.0f)
            )
            val iconScale = 4.0f
            factory.matrices.method_22905(iconScale, iconScale, 1.0f)
            factory.matrices.method_46416(-0.125f, 0.125f, 0.0f)
            val type = icon.method_92()
            // The icon texture is treated as a 16×16 grid of cells; for example type 17 selects
            // column 1, row 1, with u and v both spanning 1/16 to 2/16.
            val u1 = ((type % 16).toFloat() + 0.0f) / 16.0f
            val u2 = ((type % 16).toFloat() + 1.0f) / 16.0f
            val v1 = ((type / 16).toFloat() + 0.0f) / 16.0f
            val v2 = ((type / 16).toFloat() + 1.0f) / 16.0f

            val matrix4f = factory.matrices.method_23760().method_23761()


            // Each quad's depth steps by 0.001 per list index, so overlapping icons get distinct
            // depths.
            val vertexConsumer = factory.vertexConsumers.getBuffer(class_330.field_21688)
            vertexConsumer.method_22918(matrix4f, -1.0f, 1.0f, -0.001f * index - 0.5f).method_1336(255, 255, 255, 255).method_22913(u1, v1).method_22916(factory.light)
                .method_1344()
            vertexConsumer.method_22918(matrix4f, 1.0f, 1.0f, -0.001f * index - 0.5f).method_1336(255, 255, 255, 255).method_22913(u2, v1).method_22916(factory.light)
                .method_1344()
            vertexConsumer.method_22918(matrix4f, 1.0f, -1.0f, -0.001f * index - 0.5f).method_1336(255, 255, 255, 255).method_22913(u2, v2).method_22916(factory.light)
                .method_1344()
            vertexConsumer.method_22918(matrix4f, -1.0f, -1.0f, -0.001f * index - 0.5f).method_1336(255, 255, 255, 255).method_22913(u1, v2).method_22916(factory.light)
                .method_1344()
            factory.matrices.method_22909()
            val mapIconText = icon.method_88()
            if (mapIconText != null) {
                factory.matrices.method_22903()
                val textWidth = textRenderer.method_27525(mapIconText)
                // The label is fitted to 25 units and capped at 2/3; for example width 50 gives
                // 0.5, and width 20 gives 1.25, which is clamped to 0.667.
                val fitScale = 25.0f / textWidth.toFloat()
                val textScale = class_3532.method_15363(fitScale, 0.0f, 6.0f / 9.0f)

                // The label is centred on the icon horizontally by subtracting half its scaled
                // width, and placed 4 units below the icon.
                factory.matrices.method_46416(icon.method_90()
                    .toFloat() / 2.0f + 64.0f - (textWidth.toFloat() * textScale / 2.0f), icon.method_91()
                    .toFloat() / 2.0f + 64.0f + 4.0f, -0.025f)
                factory.matrices.method_22905(textScale, textScale, 1.0f)
                // This z shift is applied after scaling, so it is scaled by textScale as well.
                factory.matrices.method_46416(0f, 0f, -1.0f)
                textRenderer.method_30882(
                    mapIconText,
                    0.0f,
                    0.0f,
                    -1,
                    false,
                    factory.matrices.method_23760().method_23761(),
                    factory.vertexConsumers,
                    class_327.class_6415.field_33993,
                    Int.MIN_VALUE,
                    factory.light
                )
                factory.matrices.method_22909()
            }
        }
    }
}

/*
 * Holds mutable client-side map drawing settings, such as layer, border, marker, atlas and HUD
 * flags, per-key matrices and an optional overlay, each starting at a fixed default.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.joml.Matrix4f
import ru.fenrador.map_improvements.MapScreenOverlay
import ru.fenrador.map_improvements.types.LayerType

/**
 * Rendering configuration for the map
 */
@Environment(EnvType.CLIENT)
class MapScreenState {

    var defaultLayerType: LayerType? = null

    var drawMapBaseWithBorder: Boolean = false

    var showMarkers: Boolean = true


    var showMarkerLabels: Boolean = true
    var isMapAtlasRendering: Boolean = false

    /**
     * Typed as read-only Map, so callers replace the whole map rather than adding entries; it
     * starts empty.
     */
    var mapMatrix: Map<Int, Matrix4f> = mutableMapOf<Int, Matrix4f>()


    var mapScreenOverlay: MapScreenOverlay? = null
    var hudRender: Boolean = false
}

/*
 * Holds global flags shared across the map rendering code. activeMarkerLayers gives every
 * LayerType entry when marker drawing is on, and an empty list when it is off.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import ru.fenrador.map_improvements.types.LayerType

@Environment(EnvType.CLIENT)
object MapRendererState {
    var drawMapBaseWithBorder = false
    var drawMarkers = true
    var defaultLayerType: LayerType? = null

    /**
     * Computed on each read, so toggling drawMarkers takes effect on the next marker pass.
     */
    val activeMarkerLayers: List<LayerType> get() {
        if (!drawMarkers) return emptyList()
        return LayerType.entries
    }
}

/*
 * Holds client-only map rendering switches in one mutable singleton: no default layer type, border
 * drawing off, marker drawing on.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import ru.fenrador.map_improvements.types.LayerType

@Environment(EnvType.CLIENT)
object MapRendererConfig {
    var defaultLayerType: LayerType? = null
    var drawMapBaseWithBorder = false
    var drawMarkers = true
}

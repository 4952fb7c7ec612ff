/*
 * One map layer: its type, pixel region, pixel data and a mutable marker list.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

class MapLayerDTO(
    val layerType: LayerType,
    val region: Box2i,
    val pixels: PixelMap
) {
    /**
     * Starts empty and is not checked by validate.
     */
    val markers = mutableListOf<MapMarkerDTO>()

    fun validate() {
        require(pixels.colorFormat == ColorFormat.ABGR)
        require(region.min == Vector2i.ZERO)
        // The region must start at the origin and match the pixel map's size exactly, with pixels
        // stored as ABGR.
        require(region.dimension == pixels.size)
    }
}

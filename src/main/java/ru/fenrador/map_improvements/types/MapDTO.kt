/*
 * Holds a map's size, center, scale offset and layers, with invariants enforced only when a caller
 * runs validate.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.math.vector.int32.Vector2i

class MapDTO @JvmOverloads constructor(
    val size: Vector2i,
    val center: Vector2i,
    val scaleBitOffset: Int,
    val layers: List<MapLayerDTO>,
    val dimensionKey: String = "",
) {
    fun validate() {
        require(size.greaterOrEq(Vector2i.ZERO))
        // scaleBitOffset must lie in 0..7 inclusive; each layer is then validated in turn, and the
        // first failing require throws IllegalArgumentException.
        require(scaleBitOffset in 0..7)
        layers.forEach { it.validate() }
    }

    fun getLayer(layerType: LayerType): MapLayerDTO? {
        // Returns the first layer of that type, or null if none matches; later layers of the same
        // type are never reached.
        return layers.firstOrNull { it.layerType == layerType }
    }
}

/*
 * Bundles what an RGBA drawer needs for one world column: the map, the layer type, and two height
 * maps keyed by xz position.
 */
package ru.fenrador.map_improvements.composite

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.vector.int32.Vector2i

data class RGBAMapDrawerContext(
    val mapData: RGBAMapFeature,
    val layerType: LayerType,
    val column: WorldColumn,
    val solidHeightMap: Map<Vector2i, Int>,
    val transparentOrSolidHeightMap: Map<Vector2i, Int>,
)

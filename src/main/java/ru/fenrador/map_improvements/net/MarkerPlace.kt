/*
 * Identifies a marker by map id, layer and integer world position.
 */
package ru.fenrador.map_improvements.net

import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.vector.int32.Vector3i

data class MarkerPlace(
    val mapId: Int,
    val layerType: LayerType,
    val worldPos: Vector3i,
)

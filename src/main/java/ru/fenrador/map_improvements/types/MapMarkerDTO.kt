/*
 * A marker at a world position with label, ABGR color and icon; the data class gives value
 * equality.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector3i

data class MapMarkerDTO(
    val worldPos: Vector3i,
    val label: String,
    val color: ABGRColor,
    val icon: MapMarkerIcon
) {
}

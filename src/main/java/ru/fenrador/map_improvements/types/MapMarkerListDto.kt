/*
 * Carries a map's marker packets along with its id and modification counter.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.map_improvements.codec.map.codec.MapMarkerPacket

class MapMarkerListDto(
    val mapId: Int,
    val modifyCounter: Long,
    val markers: List<MapMarkerPacket>,
) {
}

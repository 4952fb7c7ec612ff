/*
 * Pairs a map with its numeric id and a modification counter.
 */
package ru.fenrador.map_improvements.types

class MapEntryDTO(
    val mapId: Int,
    val modifyCounter: Long,
    val map: MapDTO
) {
}

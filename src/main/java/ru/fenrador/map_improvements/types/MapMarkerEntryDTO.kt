/*
 * Ties a marker to the map id and layer type it belongs to.
 */
package ru.fenrador.map_improvements.types

data class MapMarkerEntryDTO(
    val mapId: Int,
    val layerType: LayerType,
    val marker: MapMarkerDTO
) {
}

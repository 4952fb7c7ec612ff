/*
 * A map marker tagged with its layer index, carried by both marker codecs.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.types.MapMarkerDTO

data class MapMarkerPacket(
    val layerIndex: Int,
    val marker: MapMarkerDTO,
)

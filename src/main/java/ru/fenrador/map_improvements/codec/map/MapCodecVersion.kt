/*
 * Holds the numeric identifiers the map codec checks: scheme versions that prefix a serialized
 * map, and separate packet type ids.
 */
package ru.fenrador.map_improvements.codec.map

import ru.fenrador.map_improvements.codec.packet.PacketType

object MapCodecVersion {
    data class SchemeVersion(val value: Int)

    val OLD_V1 = SchemeVersion(1)
    val OLD_V3 = SchemeVersion(3)
    val CHUNK_LIST_V5 = SchemeVersion(5)


    val mapEntryVersion = PacketType(1)
    val mapInfoVersion = PacketType(2)
    val mapLayerVersion = PacketType(3)
    val mapMarkerVersion = PacketType(4)
    val mapMarker2Version = PacketType(5)
    val mapMarkerListVersion = PacketType(6)
    val mapDimensionVersion = PacketType(7)

    /**
     * Used in decode error messages to list the accepted versions.
     */
    val ALL_SCHEMES = listOf(OLD_V1, OLD_V3, CHUNK_LIST_V5)

}

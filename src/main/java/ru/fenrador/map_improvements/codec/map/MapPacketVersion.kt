/*
 * Defines the int scheme versions that prefix encoded maps and the packet type ids that key
 * codecs.
 */
package ru.fenrador.map_improvements.codec.map

import ru.fenrador.map_improvements.codec.packet.PacketType

object MapPacketVersion {
    /**
     * Data class gives value equality for when matching.
     */
    data class SchemeVersion(val value: Int)

    val OLD_V1 = SchemeVersion(1)
    val OLD_V3 = SchemeVersion(3)
    val CHUNK_LIST_V5 = SchemeVersion(5)
    val ALL_SCHEMES = listOf(OLD_V1, OLD_V3, CHUNK_LIST_V5)

    val MapEntryVersion = PacketType(1)
    val MapInfoVersion = PacketType(2)
    val MapLayerVersion = PacketType(3)
    val mapMarkerVersion = PacketType(4)
}

/*
 * Pairs a map id with its modifyCounter, carried by mapEntryCodec.
 */
package ru.fenrador.map_improvements.codec.map.codec

data class MapEntryPacket(
    val id: Int,
    val modifyCounter: Long,
)

/*
 * Maps each of four packet types to its codec and converts map data to and from Netty buffers.
 * Writing always uses scheme 5, wrapping a bare map in an entry first. Reading takes a leading int
 * scheme version, dispatches to the decoder for version 1, 3 or 5, validates the decoded map, and
 * throws on any other version.
 */
package ru.fenrador.map_improvements.codec.map

import io.netty.buffer.ByteBuf

import ru.fenrador.map_improvements.codec.map.MapPacketVersion.SchemeVersion
import ru.fenrador.map_improvements.codec.map.codec.mapEntryCodec
import ru.fenrador.map_improvements.codec.map.codec.mapInfoCodec
import ru.fenrador.map_improvements.codec.map.codec.mapLayerCodec
import ru.fenrador.map_improvements.codec.map.codec.mapMarkerCodec
import ru.fenrador.map_improvements.codec.map.scheme.decodeMapEntryV1
import ru.fenrador.map_improvements.codec.map.scheme.decodeMapEntryV3
import ru.fenrador.map_improvements.codec.map.scheme.decodeMapEntryV5
import ru.fenrador.map_improvements.codec.map.scheme.decodeMapV1
import ru.fenrador.map_improvements.codec.map.scheme.decodeMapV3
import ru.fenrador.map_improvements.codec.map.scheme.encodeMapEntryV5
import ru.fenrador.map_improvements.codec.packet.PacketBuilder
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.codec.packet.PacketType
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapEntryDTO

object MapPacketBuilder : PacketBuilder() {
    /**
     * associateBy keeps only the last codec per type, so two codecs sharing a type would leave
     * fewer than four keys.
     */
    private val codecByTypeMap = listOf(mapEntryCodec, mapInfoCodec, mapLayerCodec, mapMarkerCodec).associateBy { it.type }

    init {
        // Fails object initialization with IllegalArgumentException if the codec types are not
        // distinct.
        require(codecByTypeMap.size == 4)
    }

    override fun getCodec(packetType: PacketType): PacketCodec<*>? {
        return codecByTypeMap[packetType]
    }

    fun encodeMap(buffer: ByteBuf, map: MapDTO) {
        // Both leading entry values are zero when only a map is encoded.
        val entry = MapEntryDTO(0, 0, map)
        encodeEntry(buffer, entry)
    }

    fun encodeEntry(buffer: ByteBuf, entry: MapEntryDTO) {
        encodeMapEntryV5(buffer, entry)
    }

    fun decodeMap(target: ByteBuf): MapDTO {
        // Consumes four bytes, advancing the reader index past the version.
        val schemeVersion = SchemeVersion(target.readInt())

        return when (schemeVersion) {
            MapPacketVersion.OLD_V1 -> {
                decodeMapV1(target).also { it.validate() }
            }

            MapPacketVersion.OLD_V3 -> {
                decodeMapV3(target).also { it.validate() }
            }

            MapPacketVersion.CHUNK_LIST_V5 -> {
                /*
                    step back over the version so decodeEntry reads it again
                 */
                target.readerIndex(target.readerIndex() - Int.SIZE_BYTES)
                // Example: reading the version at index 0 moves the reader to 4; stepping back to
                // 0 lets decodeEntry reread 5, and decodeEntry validates the map itself.
                decodeEntry(target).map
            }

            else -> {
                throw Exception("Expected MapDTO versions (${MapPacketVersion.ALL_SCHEMES.map { it.value }}) but actual $schemeVersion")
            }
        }
    }

    fun decodeEntry(target: ByteBuf): MapEntryDTO {
        val schemeVersion = SchemeVersion(target.readInt())
        return when (schemeVersion) {
            MapPacketVersion.OLD_V1 -> {
                decodeMapEntryV1(target)
            }

            MapPacketVersion.OLD_V3 -> {
                decodeMapEntryV3(target)
            }

            MapPacketVersion.CHUNK_LIST_V5 -> {
                decodeMapEntryV5(target)
            }

            else -> {
                throw Exception("Expected MapDTO versions (${MapPacketVersion.ALL_SCHEMES.map { it.value }}) but actual $schemeVersion")
            }
        }.also {
            // Every scheme's decoded map is validated before the entry is returned.
            it.map.validate()
        }
    }
}

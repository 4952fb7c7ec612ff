/*
 * Serializes map data to and from Netty buffers and resolves packet codecs by packet type for
 * PacketBuilder. Writing always uses the version 5 entry scheme. Reading takes a leading int
 * scheme version and dispatches to the version 1, 3 or 5 decoder, so older data stays readable.
 * Every decoded map is validated before it is returned, and an unknown version throws. Marker
 * lists go through PacketBuilder's chunk methods instead.
 */
package ru.fenrador.map_improvements.codec.map

import io.netty.buffer.ByteBuf
import ru.fenrador.map_improvements.codec.map.MapCodecVersion.ALL_SCHEMES
import ru.fenrador.map_improvements.codec.map.MapCodecVersion.CHUNK_LIST_V5
import ru.fenrador.map_improvements.codec.map.MapCodecVersion.OLD_V1
import ru.fenrador.map_improvements.codec.map.MapCodecVersion.OLD_V3
import ru.fenrador.map_improvements.codec.map.MapCodecVersion.SchemeVersion
import ru.fenrador.map_improvements.codec.map.codec.mapDimensionCodec
import ru.fenrador.map_improvements.codec.map.codec.mapEntryCodec
import ru.fenrador.map_improvements.codec.map.codec.mapInfoCodec
import ru.fenrador.map_improvements.codec.map.codec.mapLayerCodec
import ru.fenrador.map_improvements.codec.map.codec.mapMarker1Codec
import ru.fenrador.map_improvements.codec.map.codec.mapMarker2Codec
import ru.fenrador.map_improvements.codec.map.codec.mapMarkerListCodec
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
import ru.fenrador.map_improvements.types.MapMarkerListDto

object MapCodec : PacketBuilder() {
    /**
     * Built once when the object initializes, so a duplicate type makes require throw there and
     * the object fails to load rather than silently losing a codec.
     */
    private val codecByTypeMap: Map<PacketType, PacketCodec<out Any>> = run {
        val codecs: List<PacketCodec<out Any>> = listOf(
            mapEntryCodec,
            mapInfoCodec,
            mapLayerCodec,
            mapMarker1Codec,
            mapMarker2Codec,
            mapMarkerListCodec,
            mapDimensionCodec,
        )
        // associateBy keeps only the last codec for a repeated type: with seven codecs and one
        // shared type the map holds six entries, and the size check below fails.
        val map = codecs.associateBy { it.type }
        // every codec must have its own packet type
        require(codecs.size == map.size)
        map
    }

    /**
     * Returns null for a packet type with no registered codec.
     */
    override fun getCodec(packetType: PacketType): PacketCodec<*>? {
        return codecByTypeMap[packetType]
    }

    fun encodeMap(buffer: ByteBuf, map: MapDTO) {
        // The map is wrapped in an entry whose two leading arguments are zero; decodeMap's version
        // 5 path returns only the map, dropping that wrapper.
        encodeEntry(buffer, MapEntryDTO(0,0, map))
    }

    fun encodeEntry(buffer: ByteBuf, entry: MapEntryDTO) {
        // Only the version 5 scheme is written; versions 1 and 3 are handled only when reading.
        encodeMapEntryV5(buffer, entry)
    }

    fun decodeMap(target: ByteBuf): MapDTO {
        // Consumes the first four bytes of the buffer as the scheme version.
        val schemeVersion = SchemeVersion(target.readInt())

        // SchemeVersion is a data class, so these branches match by its int value, not by
        // identity.
        return when (schemeVersion) {
            OLD_V1 -> {
                val dto = decodeMapV1(target)
                dto.validate()
                dto
            }

            OLD_V3 -> {
                val dto = decodeMapV3(target)
                dto.validate()
                dto
            }

            CHUNK_LIST_V5 -> {
                // step back so decodeEntry reads the version again
                target.readerIndex(target.readerIndex() - Int.SIZE_BYTES)
                // decodeEntry validates the map itself, so this branch makes no validate call of
                // its own.
                val entry = decodeEntry(target)
                entry.map
            }

            else -> {
                // For an unknown version such as 2, the message lists [1, 3, 5], and the reader
                // index is left four bytes further on.
                throw Exception("Expected MapDTO versions (${ALL_SCHEMES.map { it.value }}) but actual $schemeVersion")
            }
        }
    }

    fun decodeEntry(target: ByteBuf): MapEntryDTO {
        val schemeVersion = SchemeVersion(target.readInt())

        val entry = when (schemeVersion) {
            OLD_V1 -> {
                decodeMapEntryV1(target)
            }

            OLD_V3 -> {
                decodeMapEntryV3(target)
            }

            CHUNK_LIST_V5 -> {
                decodeMapEntryV5(target)
            }

            else -> {
                throw Exception("Expected MapDTO versions (${ALL_SCHEMES.map { it.value }}) but actual $schemeVersion")
            }
        }
        // Validation runs once here for all three schemes, after the entry's bytes have been
        // consumed.
        entry.map.validate()
        return entry
    }

    fun encodeMarkers(buffer: ByteBuf, entry: MapMarkerListDto) {
        encodeChunk(mapMarkerListCodec, buffer, entry)
    }

    fun decodeMarkers(buffer: ByteBuf): MapMarkerListDto {
        // The cast throws ClassCastException if the chunk decodes to another type.
        return decodeChunk(buffer) as MapMarkerListDto
    }
}

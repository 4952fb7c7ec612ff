/*
 * Frames a MapEntryDTO as its own version int and an int id, followed by the MapDTOCodec encoding
 * of its map. Decoding reads the same frame back and rejects any version other than 1.
 */
package ru.fenrador.map_improvements.codec

import java.nio.ByteBuffer

import ru.fenrador.map_improvements.types.MapEntryDTO

object MapEntryDTOCodec {
    private const val MAP_PACKET_FORMAT_VERSION = 1

    fun encode(entry: MapEntryDTO): ByteArray {
        val buffer = ByteBufferBuilder.create { encode(it, entry) }
        return ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    fun encode(target: ByteBuffer, entry: MapEntryDTO) {
        target.putInt(MAP_PACKET_FORMAT_VERSION)
        target.putInt(entry.id)
        MapDTOCodec.encode(target, entry.map)
    }

    fun decode(target: ByteBuffer): MapEntryDTO {
        val formatVersion = target.getInt()
        require(formatVersion == MAP_PACKET_FORMAT_VERSION) {
            "Expected MapEntryDTO version $MAP_PACKET_FORMAT_VERSION but actual $formatVersion"
        }
        // The second argument is not stored in the stream, so every decoded entry gets 0L there.
        return MapEntryDTO(
            target.getInt(),
            0L,
            MapDTOCodec.decode(target)
        )
    }
}

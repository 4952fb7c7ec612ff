/*
 * Serializes a MapDTO to bytes and back. It writes a version int, the size and center vectors, the
 * scale, the primary layer's color format name, its region box and its color bytes, in that order,
 * through the SimpleTypesCodec extensions. Decoding reads the same order and accepts version 3 and
 * version 1, which differ only in how the color length is stored. Either result goes through
 * validate() before it is returned.
 */
package ru.fenrador.map_improvements.codec

import java.nio.ByteBuffer

import ru.fenrador.map_improvements.codec.SimpleTypesCodec.getBox2i
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.getByteBuffer
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.getString
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.getVector2i
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.putBox2i
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.putByteBuffer
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.putString
import ru.fenrador.map_improvements.codec.SimpleTypesCodec.putVector2i
import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapLayerDTO

object MapDTOCodec {
    private const val MAP_FORMAT_VERSION = 3

    fun encode(map: MapDTO): ByteArray {
        // Only the bytes remaining in the buffer from ByteBufferBuilder, counted from its
        // position, are copied into the returned array.
        val buffer = ByteBufferBuilder.create { encode(it, map) }
        return ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    fun encode(target: ByteBuffer, map: MapDTO) {
        // Rewinding first makes the whole color buffer count, and the region must supply 4 bytes
        // per cell: a region volume of 256 needs exactly 1024 bytes.
        require(map.primaryLayer.colors.also { it.rewind() }.remaining() == map.primaryLayer.region.dimension.volume().toInt() * 4)

        target.putInt(MAP_FORMAT_VERSION)
        target.putVector2i(map.size)
        target.putVector2i(map.center)
        target.putInt(map.scale)
        target.putString(map.primaryLayer.format.name)
        target.putBox2i(map.primaryLayer.region)
        // The length is written as a byte count, so data written here is read back by the version
        // 3 branch.
        target.putByteBuffer(map.primaryLayer.colors)
    }

    fun decode(target: ByteBuffer): MapDTO {
        val formatVersion = target.getInt()
        val dto = when (formatVersion) {
            3 -> {
                MapDTO(
                    target.getVector2i(),
                    target.getVector2i(),
                    target.getInt(),
                    MapLayerDTO(
                        ColorFormat.valueOf(target.getString()),
                        target.getBox2i(),
                        target.getByteBuffer()
                    )
                )
            }
            1 -> {
                MapDTO(
                    target.getVector2i(),
                    target.getVector2i(),
                    target.getInt(),
                    MapLayerDTO(
                        ColorFormat.valueOf(target.getString()),
                        target.getBox2i(),
                        target.getByteBufferWithIntLength()
                    )
                )
            }
            else -> {
                throw Exception("Expected MapDTO version $1, $MAP_FORMAT_VERSION but actual $formatVersion")
            }
        }
        dto.validate()
        return dto
    }

    /** Version 1 stored the length as a count of 4-byte values. */
    fun ByteBuffer.getByteBufferWithIntLength () : ByteBuffer{
        val count = getInt()
        // Capping count at remaining()/4 keeps count*4 inside the buffer and away from Int
        // overflow; with 10 bytes left, at most 2 values (8 bytes) are accepted.
        require(count in 0..remaining() / 4) { "Invalid buffer length $count, available ${remaining()} bytes" }
        val size = count * 4
        val start = position()
        val finish = start + size
        // The slice shares content with this buffer, and moving position past it lets the
        // following fields be read.
        val output = slice(start, size)
        position(finish)
        return output
    }
}

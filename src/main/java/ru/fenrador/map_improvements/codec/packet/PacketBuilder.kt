/*
 * Frames values into length-prefixed chunks on a Netty ByteBuf and reads them back. Each chunk is
 * a 4-byte type, a 4-byte data size, then the data. encodeChunk writes a zero size and patches it
 * once the builder has run. decodeChunk finds a codec through the subclass's getCodec and decodes
 * from a slice bounded by the size. decodeAllChunks repeats decodeChunk until nothing is readable
 * and drops chunks that come back null.
 */
package ru.fenrador.map_improvements.codec.packet

import io.netty.buffer.ByteBuf
import ru.fenrador.map_improvements.logger

abstract class PacketBuilder {
    /**
     * A null result makes decodeChunk log the type and skip that chunk's bytes.
     */
    abstract fun getCodec(packetType: PacketType): PacketCodec<out Any>?

    fun <Value: Any> encodeChunk(codec: PacketCodec<Value>, buffer: ByteBuf, value: Value) {
        encodeChunk(codec.type, buffer) { codec.encoder.encode(it, value) }
    }

    fun encodeChunk(packetType: PacketType, buffer: ByteBuf, builder: (ByteBuf) -> Unit) {
        // type
        buffer.writeInt(packetType.value)

        // data size
        buffer.writeInt(0)

        val start = buffer.writerIndex()

        builder.invoke(buffer)

        val finish = buffer.writerIndex()

        val dataSize = finish - start

        // the size placeholder sits in the 4 bytes right before the data start
        buffer.setInt(start - Int.SIZE_BYTES, dataSize)
    }

    fun decodeChunk(buffer: ByteBuf): Any? {
        val type = PacketType(buffer.readInt())

        val dataSize = buffer.readInt()
        val dataStart = buffer.readerIndex()

        val codec = getCodec(type)

        val chunkBuffer = buffer.slice(dataStart, dataSize)
        // The reader moves past the whole chunk before decoding, so an unknown chunk is still
        // skipped; the decoder moves only the slice's own index.
        buffer.readerIndex(buffer.readerIndex() + dataSize)

        val result = codec?.decoder?.decode(chunkBuffer) ?: run {
            logger.warn("Unknown chunk with packet type: ${type.value}")
            null
        }

        val bytesRead = buffer.readerIndex() - dataStart
        check(bytesRead == dataSize) { "Read more bytes ($bytesRead) than chunk size ($dataSize)" }

        return result
    }

    fun decodeAllChunks(buffer: ByteBuf): List<Any> {
        val chunkList = mutableListOf<Any>()
        while (buffer.isReadable) {
            decodeChunk(buffer)?.let {
                chunkList.add(it)
            }
        }
        return chunkList
    }


}

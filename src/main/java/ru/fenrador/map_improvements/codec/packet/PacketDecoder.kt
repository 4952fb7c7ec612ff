/*
 * Reads one value from a chunk's bytes; null drops the chunk.
 */
package ru.fenrador.map_improvements.codec.packet

import io.netty.buffer.ByteBuf

fun interface PacketDecoder<Value : Any> {
    fun decode(buffer: ByteBuf): Value?
}

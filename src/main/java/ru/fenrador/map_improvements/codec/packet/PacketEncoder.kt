/*
 * Writes one value's bytes; PacketBuilder adds the type and size header around them.
 */
package ru.fenrador.map_improvements.codec.packet

import io.netty.buffer.ByteBuf

fun interface PacketEncoder<Value: Any> {
    fun encode(buffer: ByteBuf, value: Value)
}

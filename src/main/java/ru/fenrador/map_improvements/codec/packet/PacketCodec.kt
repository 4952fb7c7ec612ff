/*
 * Pairs a packet type with its decoder and encoder; the secondary constructor wraps plain lambdas
 * in the two fun interfaces.
 */
package ru.fenrador.map_improvements.codec.packet

import io.netty.buffer.ByteBuf

data class PacketCodec<Value : Any>(val type:PacketType, val decoder:PacketDecoder<Value>, val encoder:PacketEncoder<Value>) {
    constructor(version: PacketType, decode: (ByteBuf) -> Value?, encode: (ByteBuf, Value) -> Unit) : this(version, PacketDecoder(decode), PacketEncoder(encode))

}

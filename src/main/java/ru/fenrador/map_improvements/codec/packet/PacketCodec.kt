package ru.fenrador.map_improvements.codec.packet

/**
 * Binds one PacketType to the decoder and encoder for the same value type.
 */
data class PacketCodec<Value : Any>(val type:PacketType, val decoder:PacketDecoder<Value>, val encoder:PacketEncoder<Value>) {

}

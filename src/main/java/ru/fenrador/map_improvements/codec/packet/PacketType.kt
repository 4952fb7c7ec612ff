/*
 * Wraps the integer written as each chunk's 4-byte type tag.
 */
package ru.fenrador.map_improvements.codec.packet

data class PacketType(val value:Int)

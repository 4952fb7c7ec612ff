/*
 * Serializes a MapInfoPacket through mapInfoCodec as a size vector, a center vector, then an Int
 * scale. The read lambda must consume fields in exactly the order the write lambda emits them, or
 * every later field is misread.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.ByteBufExt.readVector2i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeVector2i
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec

val mapInfoCodec = PacketCodec(MapCodecVersion.mapInfoVersion, {
    val size = it.readVector2i()
    val center = it.readVector2i()
    val scale = it.readInt()
    MapInfoPacket(size, center, scale)
}, { buffer, value ->
    buffer.writeVector2i(value.size)
    buffer.writeVector2i(value.center)
    buffer.writeInt(value.scale)
})

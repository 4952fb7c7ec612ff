/*
 * Encodes and decodes a MapEntryPacket as an Int id followed by a Long modifyCounter, read and
 * written in this order.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec

val mapEntryCodec = PacketCodec(MapCodecVersion.mapEntryVersion, {
    MapEntryPacket(
        it.readInt(),
        it.readLong()
    )
}, { buffer, value ->
    buffer.writeInt(value.id)
    buffer.writeLong(value.modifyCounter)
})

package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.ByteBufExt
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec

/**
 * Writes and reads back only the dimension key as a string, under the map dimension version.
 */
val MapDimensionCodec = PacketCodec<MapDimension>(MapCodecVersion.mapDimensionVersion, read = { buffer ->
    MapDimension(ByteBufExt.readString(buffer))
}, write = { buffer, value ->
    ByteBufExt.writeString(buffer, value.dimensionKey)
})

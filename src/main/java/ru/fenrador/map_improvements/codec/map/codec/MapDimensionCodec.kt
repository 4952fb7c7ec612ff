/*
 * Writes and reads a MapDimension as one string, its dimension key, under the map dimension codec
 * version.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.writeString
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec

/**
 * Decode must mirror encode by reading back the one string that encode writes.
 */
val mapDimensionCodec = PacketCodec<MapDimension>(MapCodecVersion.mapDimensionVersion, decode = { buffer ->
    MapDimension(buffer.readString())
}, encode = { buffer, value ->
    buffer.writeString(value.dimensionKey)
})

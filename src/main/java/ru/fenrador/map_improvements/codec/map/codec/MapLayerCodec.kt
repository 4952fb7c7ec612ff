/*
 * Writes a MapLayerDTO as a color format name, a layer type name, a region box and the raw pixel
 * bytes, and reads them back in that order. When reading, it rebuilds the PixelMap with the
 * region's dimension as its size.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.ByteBufExt.readBox2i
import ru.fenrador.map_improvements.codec.ByteBufExt.readByteBuf
import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.writeBox2i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeByteBuf
import ru.fenrador.map_improvements.codec.ByteBufExt.writeString
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.misc.PixelMap
import ru.fenrador.map_improvements.types.ColorFormat
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.MapLayerDTO

val mapLayerCodec = PacketCodec(MapCodecVersion.mapLayerVersion, { buffer ->
    val colorFormat = ColorFormat.valueOf(buffer.readString())
    val layerType = LayerType.valueOf(buffer.readString())
    val region = buffer.readBox2i()

    val colors = buffer.readByteBuf(true)
    MapLayerDTO(layerType, region, PixelMap(region.dimension, colorFormat, colors))
}, { buffer, value ->
    require(value.pixels.size == value.region.dimension)

    buffer.writeString(value.pixels.colorFormat.name)
    buffer.writeString(value.layerType.name)
    buffer.writeBox2i(value.region)
    buffer.writeByteBuf(value.pixels.bytes)
})

/*
 * Marker format that sends the icon as a texture identifier plus a UV box rather than an id.
 * Decoding reads the layer index, world position, label, texture id, UV box and color, asks
 * MapMarkerIconProvider for the icon matching that texture region, and wraps the result in a
 * MapMarkerPacket. Encoding writes the same fields in the same order, taken from the marker's icon
 * region.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.codec.ByteBufExt.readBox2f
import ru.fenrador.map_improvements.codec.ByteBufExt.readColor
import ru.fenrador.map_improvements.codec.ByteBufExt.readIdentifier
import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector3i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeBox2f
import ru.fenrador.map_improvements.codec.ByteBufExt.writeColor
import ru.fenrador.map_improvements.codec.ByteBufExt.writeIdentifier
import ru.fenrador.map_improvements.codec.ByteBufExt.writeString
import ru.fenrador.map_improvements.codec.ByteBufExt.writeVector3i
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.TextureRegion
import ru.fenrador.math.vector.int32.Vector2i

val mapMarker1Codec = PacketCodec(MapCodecVersion.mapMarkerVersion, { buffer ->
    val layerIndex = buffer.readInt()
    val worldPos = buffer.readVector3i()
    val label = buffer.readString()

    // The texture id and the UV box are read inside this constructor call, before the color. The
    // Vector2i(64, 64) size is never on the wire, so every decoded region gets this fixed size
    // before the icon lookup.
    val region = TextureRegion(buffer.readIdentifier(), Vector2i(64, 64), buffer.readBox2f())
    val icon = MapMarkerIconProvider.getByRegion(region)
    val color = buffer.readColor()

    val dto = MapMarkerDTO(worldPos, label, color, icon)

    MapMarkerPacket(layerIndex, dto)
}, { buffer, value ->
    buffer.writeInt(value.layerIndex)

    buffer.writeVector3i(value.marker.worldPos)
    buffer.writeString(value.marker.label)
    buffer.writeIdentifier(value.marker.icon.region.textureId)
    buffer.writeBox2f(value.marker.icon.region.uvRegion)
    buffer.writeColor(value.marker.color)
})

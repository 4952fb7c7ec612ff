/*
 * Serializes a map marker together with its layer index to and from a byte buffer, as a
 * PacketCodec tagged with the marker packet version. Encoding writes the layer index, world
 * position, label, icon texture identifier, icon UV box and color in that order, and decoding
 * reads them back in the same order, so the two lambdas must change together.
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
import ru.fenrador.map_improvements.codec.map.MapPacketVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.TextureRegion
import ru.fenrador.math.vector.int32.Vector2i

/**
 * Only the icon's texture id and UV box go on the wire; decoding rebuilds the region with a fixed
 * 64 by 64 size and resolves the icon through MapMarkerIconProvider.getByRegion, so the decoded
 * icon depends on what that provider holds.
 */
val mapMarkerCodec = PacketCodec(
    version = MapPacketVersion.mapMarkerVersion, decode = { buffer ->
        val layerIndex = buffer.readInt()
        val worldPos = buffer.readVector3i()
        val label = buffer.readString()
        val region = TextureRegion(buffer.readIdentifier(), Vector2i(64, 64), buffer.readBox2f())
        val color = buffer.readColor()
        MapMarkerPacket(layerIndex, MapMarkerDTO(worldPos, label, color, MapMarkerIconProvider.getByRegion(region)))
    }, encode = { buffer, value ->
        buffer.writeInt(value.layerIndex)
        buffer.writeVector3i(value.marker.worldPos)
        buffer.writeString(value.marker.label)
        buffer.writeIdentifier(value.marker.icon.region.textureId)
        buffer.writeBox2f(value.marker.icon.region.uvRegion)
        buffer.writeColor(value.marker.color)
    })

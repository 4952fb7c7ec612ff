/*
 * Marker format that sends the icon as a single Int id resolved through
 * MapMarkerIconProvider.getById, instead of a texture identifier and UV box. Fields go layer
 * index, world position, label, icon id, then color, identical in both directions.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.codec.ByteBufExt.readColor
import ru.fenrador.map_improvements.codec.ByteBufExt.readString
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector3i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeColor
import ru.fenrador.map_improvements.codec.ByteBufExt.writeString
import ru.fenrador.map_improvements.codec.ByteBufExt.writeVector3i
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.types.MapMarkerDTO

val mapMarker2Codec = PacketCodec(MapCodecVersion.mapMarker2Version, { buffer ->
    val layerIndex = buffer.readInt()
    val worldPos = buffer.readVector3i()
    val label = buffer.readString()

    val id = buffer.readInt()
    // The encoder writes icon.iconId, so an icon round-trips only if the provider maps that id
    // back to the same icon.
    val icon = MapMarkerIconProvider.getById(id)
    val color = buffer.readColor()

    val dto = MapMarkerDTO(worldPos, label, color, icon)

    MapMarkerPacket(layerIndex, dto)
}, { buffer, value ->
    buffer.writeInt(value.layerIndex)
    buffer.writeVector3i(value.marker.worldPos)
    buffer.writeString(value.marker.label)

    buffer.writeInt(value.marker.icon.iconId)
    buffer.writeColor(value.marker.color)
})

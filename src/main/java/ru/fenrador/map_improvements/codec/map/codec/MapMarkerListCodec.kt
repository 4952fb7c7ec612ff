/*
 * Writes a map's id, its modifyCounter and the marker count, then each marker in the
 * mapMarker2Codec format. Decoding mirrors this and collects the markers into a MapMarkerListDto.
 */
package ru.fenrador.map_improvements.codec.map.codec

import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.packet.PacketCodec
import ru.fenrador.map_improvements.types.MapMarkerListDto

val mapMarkerListCodec = PacketCodec(MapCodecVersion.mapMarkerListVersion, { buffer ->
    val mapId = buffer.readInt()
    val modifyCounter = buffer.readLong()
    val count = buffer.readInt()
    // Each marker reads at least an Int, so a count above the remaining bytes is rejected before
    // preallocating the list. For example, a count of 1000000 with 40 bytes left fails here.
    require(count >= 0 && count <= buffer.readableBytes()) { "Invalid marker count: $count" }

    val markers = ArrayList<MapMarkerPacket>(count)
    repeat(count) {
        val marker = mapMarker2Codec.decoder.decode(buffer)!!

        markers += marker
    }
    MapMarkerListDto(mapId, modifyCounter, markers)
}, { buffer, value ->
    buffer.writeInt(value.mapId)
    buffer.writeLong(value.modifyCounter)
    buffer.writeInt(value.markers.size)

    value.markers.forEach { marker ->
        mapMarker2Codec.encoder.encode(buffer, marker)
    }
})

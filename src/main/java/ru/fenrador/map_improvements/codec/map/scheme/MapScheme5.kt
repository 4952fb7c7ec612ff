/*
 * Encodes and decodes the version 5 map layout as a sequence of typed chunks. The encoder writes
 * the version number, then the entry, info and dimension chunks, then each layer followed by its
 * markers, each marker tagged with its layer's position. The decoder sorts the chunks by type and
 * reattaches markers to layers by that position, so the chunk order of layers must be kept.
 */
package ru.fenrador.map_improvements.codec.map.scheme

import io.netty.buffer.ByteBuf
import ru.fenrador.map_improvements.codec.map.MapCodecVersion
import ru.fenrador.map_improvements.codec.map.codec.MapDimension
import ru.fenrador.map_improvements.codec.map.codec.MapEntryPacket
import ru.fenrador.map_improvements.codec.map.codec.MapInfoPacket
import ru.fenrador.map_improvements.codec.map.codec.MapMarkerPacket
import ru.fenrador.map_improvements.codec.map.codec.mapDimensionCodec
import ru.fenrador.map_improvements.codec.map.codec.mapEntryCodec
import ru.fenrador.map_improvements.codec.map.codec.mapInfoCodec
import ru.fenrador.map_improvements.codec.map.codec.mapLayerCodec
import ru.fenrador.map_improvements.codec.map.codec.mapMarker2Codec
import ru.fenrador.map_improvements.codec.packet.PacketBuilder
import ru.fenrador.map_improvements.types.MapDTO
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapLayerDTO
import ru.fenrador.map_improvements.types.MapMarkerDTO

fun PacketBuilder.decodeMapEntryV5(target: ByteBuf): MapEntryDTO {
    val chunkList = decodeAllChunks(target)

    // first throws if no info chunk is present; the entry and dimension chunks are optional and
    // fall back to defaults below.
    val info = chunkList.filterIsInstance<MapInfoPacket>().first()
    val layers = chunkList.filterIsInstance<MapLayerDTO>()
    val entry = chunkList.filterIsInstance<MapEntryPacket>().firstOrNull()
    val dimension = chunkList.filterIsInstance<MapDimension>().firstOrNull()

    val markers = chunkList.filterIsInstance<MapMarkerPacket>()
    val markerMap: MutableMap<Int, MutableList<MapMarkerDTO>> = mutableMapOf()
    markers.forEach {
        markerMap.getOrPut(it.layerIndex, { mutableListOf() }).add(it.marker)
    }


    // Layers are indexed by the order their chunks appear, so a marker tagged 1 joins the second
    // layer; markers whose index matches no layer are dropped.
    val resultLayers = layers.mapIndexed { layerIndex, layer ->
        val layerMarkers = markerMap[layerIndex] ?: emptyList()
        // This adds to the decoded layer's own marker list in place instead of building a new
        // layer.
        layer.markers.addAll(layerMarkers)
        layer
    }

    val map = MapDTO(info.size, info.center, info.scale, resultLayers, dimension?.dimensionKey ?: "")

    return MapEntryDTO(entry?.id ?: 0, entry?.modifyCounter ?: 0, map)

}


fun PacketBuilder.encodeMapEntryV5(buffer: ByteBuf, entry: MapEntryDTO) {
    val map = entry.map
    buffer.writeInt(MapCodecVersion.CHUNK_LIST_V5.value)

    encodeChunk(mapEntryCodec, buffer, MapEntryPacket(entry.mapId, entry.modifyCounter))
    encodeChunk(mapInfoCodec, buffer, MapInfoPacket(map.size, map.center, map.scaleBitOffset))
    encodeChunk(mapDimensionCodec, buffer, MapDimension(map.dimensionKey))

    map.layers.forEachIndexed { layerIndex, layer ->
        encodeChunk(mapLayerCodec, buffer, layer)
        layer.markers.forEach { marker ->
            encodeChunk(mapMarker2Codec, buffer, MapMarkerPacket(layerIndex, marker))
        }
    }
}

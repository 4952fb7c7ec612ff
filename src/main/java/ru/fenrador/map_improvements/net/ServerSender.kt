/*
 * Pushes one map's data from the server to a player, either the whole map or only its markers.
 * createAndSend loads the map, compares its modify counter with the cached value for that player,
 * map and mode, and sends a packet only when the counter differs. saveMarker and deleteMarker
 * first edit markers through removeMarkerAt and then call createAndSend in MARKERS mode. FULL and
 * MARKERS are cached separately, so a MARKERS send does not suppress a later FULL send.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_3222
import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.MinecraftExtension
import ru.fenrador.map_improvements.codec.map.codec.MapMarkerPacket
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapMarkerDTO
import ru.fenrador.map_improvements.types.MapMarkerListDto
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.MapMarkersS2CPacket

object ServerSender {

    // last sent modify counter per player, map id and mode; unchanged maps are not sent again
    private val modificationCache = mutableMapOf<Triple<class_3222, Int, UpdateMode>, Long>()

    enum class UpdateMode {
        FULL,
        MARKERS,
    }

    fun createAndSend(player: class_3222, mapId: Int, updateMode: UpdateMode) {
        val world = player.method_37908()
        // When the map is missing or lacks the RGBA feature, nothing is sent and the cache is left
        // untouched.
        val mapState = MinecraftExtension.getMapById(world, MinecraftExtension.createMapId(mapId)) as? RGBAMapFeature ?: return
        val nextModifyCounter = mapState.mi_getModifyCounter()

        val cacheKey = Triple(player, mapId, updateMode)
        val oldModificationCounter = modificationCache[cacheKey]
        // The first request of a player for a map and mode always sends; later ones send only
        // after its counter changes.
        if (oldModificationCounter != null && oldModificationCounter == nextModifyCounter) {
            return
        }
        // The cache is written before the send, so a repeat call with the same counter returns
        // early.
        modificationCache[cacheKey] = nextModifyCounter

        when (updateMode) {
            UpdateMode.FULL -> {
                val map = mapState.mi_getMapDto()
                ServerPlayNetworking.send(player, MapEntryS2CPacket(MapEntryDTO(mapId, mapState.mi_getModifyCounter(), map)))
            }

            UpdateMode.MARKERS -> {
                val map = mapState.mi_getMapDto()
                val markers = ArrayList<MapMarkerPacket>()
                // Markers are flattened with their layer index, so one marker on layer 0 and two
                // on layer 2 become packets tagged 0, 2, 2.
                map.layers.forEachIndexed { index, layer ->
                    for (marker in layer.markers) {
                        markers += MapMarkerPacket(index, marker)
                    }
                }
                ServerPlayNetworking.send(player, MapMarkersS2CPacket(MapMarkerListDto(mapId, mapState.mi_getModifyCounter(), markers)))
            }
        }
    }

    fun saveMarker(command: SaveMarkerCommand, player: class_3222) {
        val place = command.place
        // Markers already at this position on the layer are removed first, so saving at an
        // occupied spot overwrites rather than adds a duplicate.
        val mapState = removeMarkerAt(place, player) ?: return
        mapState.mi_addMarker(place.layerType, MapMarkerDTO(place.worldPos, command.text, command.color, command.icon))
        createAndSend(player, place.mapId, UpdateMode.MARKERS)
    }

    fun deleteMarker(command: DeleteMarkerCommand, player: class_3222) {
        // If nothing matched, createAndSend still runs, but it sends only if the counter differs
        // from the cached one.
        removeMarkerAt(command.place, player) ?: return
        createAndSend(player, command.place.mapId, UpdateMode.MARKERS)
    }

    // Removes the markers at the place's position on its layer; null when the map has no RGBA feature.
    private fun removeMarkerAt(place: MarkerPlace, player: class_3222): RGBAMapFeature? {
        val mapState = MinecraftExtension.getMapById(player.method_37908(), MinecraftExtension.createMapId(place.mapId)) as? RGBAMapFeature ?: return null
        // filter builds a separate list, so removing markers does not change the collection being
        // iterated.
        mapState.mi_getMarkers(place.layerType).filter { it.worldPos == place.worldPos }.forEach { mapState.mi_removeMarker(place.layerType, it) }
        return mapState
    }
}

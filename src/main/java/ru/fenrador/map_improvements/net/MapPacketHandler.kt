/*
 * Buffers incoming map packets on the client and applies them to the world's map state once they
 * can be paired. Each push queues its work through execute. Full map entries and the other packet
 * type are cached per map id together with their arrival time. The update step runs after every
 * push and about once a second from the end-of-tick callback. It applies a pair when both halves
 * exist, or a map entry alone once it has waited two seconds. Marker lists skip the caches and
 * replace a map's markers at once.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_22
import net.minecraft.class_2683
import net.minecraft.class_310

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.logger
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapMarkerListDto
import ru.fenrador.map_improvements.version_specific.MinecraftExtension

@Environment(EnvType.CLIENT)
object MapPacketHandler {
    private const val updateIntervalMs = 1000
    private const val waitIntervalMs = updateIntervalMs * 2
    /**
     * Keyed by map id, so a later packet for the same id replaces the earlier one and its
     * timestamp.
     */
    private val vanillaMapCache = mutableMapOf<Int, Pair<Long, class_2683>>()
    private val mapCache = mutableMapOf<Int, Pair<Long, MapEntryDTO>>()
    private var lastCheckTime = 0L

    init {
        ClientTickEvents.END_CLIENT_TICK.register {
            if (it.field_1687 != null) {
                val now = System.currentTimeMillis()
                // Runs update at most once per updateIntervalMs: after a check at 5000 ms, ticks
                // are skipped until 6000 ms.
                if (lastCheckTime <= now - updateIntervalMs) {
                    lastCheckTime = now
                    update(now)
                }
            }
        }
    }

    fun push(value: class_2683) {
        class_310.method_1551().execute {
            val now = System.currentTimeMillis()
            val mapId = MinecraftExtension.getMapIdByPacket(value)
            vanillaMapCache[mapId] = now to value
            update(now)
        }
    }

    fun push(value: MapEntryDTO) {
        class_310.method_1551().execute {
            val now = System.currentTimeMillis()
            mapCache[value.mapId] = now to value
            update(now)
        }
    }

    fun push(value: MapMarkerListDto) {
        class_310.method_1551().execute {
            handleMapMarkers(value)
        }
    }

    private fun update(now: Long) {
        (vanillaMapCache.keys + mapCache.keys).toSet().forEach { mapId ->
            val mapPacketEntry = mapCache[mapId]
            val vanillaMapPacketEntry = vanillaMapCache[mapId]
            // A vanilla packet with no map entry is never applied alone and stays cached until one
            // arrives. A map entry cached at 10000 ms with no partner is skipped at 11500 and
            // applied at 12000, since 10000 <= 12000 - 2000.
            val vanillaMapPacket = if (mapPacketEntry != null && vanillaMapPacketEntry != null) {
                vanillaMapPacketEntry.second
            } else if (vanillaMapPacketEntry == null && mapPacketEntry != null && mapPacketEntry.first <= now - waitIntervalMs) {
                // no vanilla packet arrived in time, apply the map data alone
                null
            } else {
                return@forEach
            }
            // Removed before applying, so a pair that handleMapData refuses is not tried again.
            vanillaMapCache.remove(mapId)
            mapCache.remove(mapId)
            handleMapData(mapPacketEntry!!.second, vanillaMapPacket)
        }
    }

    private fun handleMapMarkers(markers: MapMarkerListDto) {
        val minecraft = class_310.method_1551()
        val world = minecraft.field_1687!!
        val mapId = markers.mapId

        val mapName = MinecraftExtension.getMapName(mapId)
        val mapState = world.method_17891(mapName)

        if (mapState == null) {
            // map not loaded
            logger.warn("Can't update markers, because map not found: $mapId")
            return
        }
        world.method_47437(mapName, mapState)
        if (mapState !is RGBAMapFeature) return

        val map = mapState.mi_getMapDto()

        // All layers are cleared first, so the received list replaces every marker, and entries
        // whose layerIndex falls outside the layers are dropped.
        map.layers.forEach { it.markers.clear() }

        markers.markers.forEach { entry ->
            map.layers.getOrNull(entry.layerIndex)?.markers?.add(entry.marker)
        }
        mapState.mi_setMapDto(map, false)
    }


    private fun handleMapData(mapEntry: MapEntryDTO, vanillaMapPacket: class_2683?) {
        if (vanillaMapPacket != null) {
            val vanillaId = MinecraftExtension.getMapIdByPacket(vanillaMapPacket)
            // A mismatch throws out of update; the pair is already gone from the caches.
            if (mapEntry.mapId != vanillaId) throw Exception("Invalid map id ${mapEntry.mapId} != $vanillaId")
            if (mapEntry.map.scaleBitOffset != vanillaMapPacket.comp_2271().toInt()) throw Exception("Invalid map scale ${mapEntry.map.scaleBitOffset} != ${vanillaMapPacket.comp_2271()}")
        }
        val minecraft = class_310.method_1551()
        val world = minecraft.field_1687!!


        val currentDimensionKey = MinecraftExtension.getDimensionKey(world)
        val targetDimension = mapEntry.map.dimensionKey

        // The entry has already left the caches, so map data for another dimension is discarded
        // and not retried.
        if (currentDimensionKey != targetDimension) {
            logger.warn("Can't update map from '${targetDimension}' dimension, because player now in '$currentDimensionKey'")
            return
        }

        val mapId = mapEntry.mapId
        val centerX = mapEntry.map.center.x
        // The DTO center's y holds the Z coordinate.
        val centerZ = mapEntry.map.center.y
        val scale = mapEntry.map.scaleBitOffset.toByte()
        // With no vanilla packet the locked flag is read from null, and comparing with true makes
        // a null result count as unlocked.
        val isLocked = MinecraftExtension.getMapLockedByPacket(vanillaMapPacket) == true
        val mapName = MinecraftExtension.getMapName(mapId)
        // A new map state is built only when the world has none under this name.
        val mapState = world.method_17891(mapName)
            ?: class_22(centerX, centerZ, scale, false, false, isLocked, world.method_27983())

        world.method_47437(mapName, mapState)

        // Map states that are not RGBAMapFeature get no custom data.
        if (mapState !is RGBAMapFeature) return
        mapState.mi_setMapDto(mapEntry.map, false)
    }
}

/*
 * Pairs each map's custom entry packet with the vanilla packet that has the same map id, then
 * writes the result into the client world's map state. Marker packets are applied on their own.
 * Every push defers its work to the client thread through execute, and the tick check also runs
 * there, so both caches are touched from one thread. Each update applies two kinds of entry: ids
 * found in both caches, and custom entries that have waited at least two seconds alone. A vanilla
 * packet with no custom partner stays cached.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.class_1806
import net.minecraft.class_22
import net.minecraft.class_2683
import net.minecraft.class_310
import net.minecraft.class_638

import ru.fenrador.map_improvements.logger
import ru.fenrador.map_improvements.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.net.MapMarkersS2CPacket
import ru.fenrador.map_improvements.types.MapEntryDTO
import ru.fenrador.map_improvements.types.MapMarkerListDto

@Environment(EnvType.CLIENT)
object MapPacketHandler {

	private const val updateIntervalMs = 1000
	/**
	 * A custom entry alone must be at least this old, 2000 ms, before it is applied without its
	 * vanilla partner.
	 */
	private const val waitIntervalMs = updateIntervalMs * 2

	/**
	 * Keyed by map id, and each value holds the arrival time in ms and the packet. A newer packet
	 * for the same id replaces the older one before pairing.
	 */
	private val vanillaMapCache = mutableMapOf<Int, Pair<Long, class_2683>>()
	private val mapCache = mutableMapOf<Int, Pair<Long, MapEntryDTO>>()
	private var lastCheckTime: Long = 0

	init {
		ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick {
			// Runs only while a world is loaded, because handleMapData dereferences field_1687
			// with !!.
			if (it.field_1687 != null) {
				val now = System.currentTimeMillis()
				// Throttles to one pass per interval. With lastCheckTime at 4200, a tick at 5000
				// does nothing, while a tick at 5200 runs and records 5200.
				if (lastCheckTime <= now - updateIntervalMs) {
					lastCheckTime = now
					update(now)
				}
			}
		})
	}

	/**
	 * Stamps the packet with its arrival time on the client thread and tries to pair it
	 * immediately.
	 */
	fun push(value: class_2683) {
		class_310.method_1551().execute {
			val now = System.currentTimeMillis()
			vanillaMapCache[value.method_11644()] = now to value
			update(now)
		}
	}

	fun push(value: MapEntryS2CPacket) {
		class_310.method_1551().execute {
			val now = System.currentTimeMillis()
			mapCache[value.entry.mapId] = now to value.entry
			update(now)
		}
	}

	/**
	 * Markers bypass both caches and are applied straight away on the client thread.
	 */
	fun push(value: MapMarkersS2CPacket) {
		class_310.method_1551().execute {
			handleMapMarkers(value.entry)
		}
	}

	@Suppress("unused")
	private fun isMapCreated(mapId: Int): Boolean {
		val minecraft = class_310.method_1551()
		val level: class_638 = minecraft.field_1687!!

		val mapName = class_1806.method_17440(mapId)
		val mapState = level.method_17891(mapName)
		return mapState != null
	}

	private fun update(now: Long) {
		// An entry without a matching vanilla packet is applied alone once waitIntervalMs has passed
		(vanillaMapCache.keys + mapCache.keys).toSet().forEach { mapId ->
			val mapPacketEntry = mapCache[mapId]
			val vanillaMapPacketEntry = vanillaMapCache[mapId]

			// When both halves are present they are applied together, whatever their age.
			if (mapPacketEntry != null && vanillaMapPacketEntry != null) {
				handleMapData(mapPacketEntry.second, vanillaMapPacketEntry.second)
			} else if (vanillaMapPacketEntry == null && mapPacketEntry != null && mapPacketEntry.first <= now - waitIntervalMs) {
				handleMapData(mapPacketEntry.second, null)
			} else {
				return@forEach
			}
			// Removing entries during forEach works because the loop runs over a new set built
			// from both key sets.
			vanillaMapCache.remove(mapId)
			mapCache.remove(mapId)
		}
	}

	/**
	 * If a vanilla packet is given, its id and scale must match the entry, or an Exception is
	 * thrown before any state is written.
	 */
	private fun handleMapData(
		mapEntry: MapEntryDTO,
		vanillaMapPacket: class_2683?,
	) {
		if (vanillaMapPacket != null) {

			if (mapEntry.mapId != vanillaMapPacket.method_11644()) {
				throw Exception("Invalid map id ${mapEntry.mapId} != ${vanillaMapPacket.method_11644()}")
			}
			if (mapEntry.map.scaleBitOffset != vanillaMapPacket.method_32701().toInt()) {
				throw Exception("Invalid map scale ${mapEntry.map.scaleBitOffset} != ${vanillaMapPacket.method_32701()}")
			}
		}

		val world: class_638 = class_310.method_1551().field_1687!!
		val mapId = mapEntry.mapId

		val centerX = mapEntry.map.center.x
		// The center's y component is used as the world Z coordinate.
		val centerZ = mapEntry.map.center.y
		val scale = mapEntry.map.scaleBitOffset.toByte()
		// Without a vanilla packet, a newly created state is unlocked.
		val isLocked = vanillaMapPacket?.method_32702() ?: false
		val mapName = class_1806.method_17440(mapId)

		// An existing state is reused as is, so the entry's center, scale and lock only affect a
		// state created here.
		val mapState = world.method_17891(mapName) ?: class_22(centerX, centerZ, scale, false, false, isLocked, world.method_27983())
		world.method_47437(mapName, mapState)

		if (mapState is RGBAMapFeature) {
			mapState.mi_setMapDto(mapEntry.map, false)
		}

		// The vanilla packet's field_12304 is applied after the custom DTO, and only when it is
		// non-null.
		if (vanillaMapPacket != null && vanillaMapPacket.field_12304 != null) {
			mapState.method_32369(vanillaMapPacket.field_12304)
		}
	}

	/**
	 * Treats the packet as a full replacement: every layer's markers are cleared first, then
	 * refilled from the list.
	 */
	private fun handleMapMarkers(markers: MapMarkerListDto) {
		val world: class_638 = class_310.method_1551().field_1687!!

		val mapId = markers.mapId

		val mapName = class_1806.method_17440(mapId)
		val mapState = world.method_17891(mapName)
		if (mapState == null) {
			logger.warn("Can't update markers, because map not found: ${mapId}")
			return
		}
		world.method_47437(mapName, mapState)

		if (mapState is RGBAMapFeature) {
			val map = mapState.mi_getMapDto()

			map.layers.forEach {
				it.markers.clear()
			}
			markers.markers.forEach { marker ->
				val layer = map.layers.getOrNull(marker.layerIndex)

				layer?.markers?.add(marker.marker)
			}
			mapState.mi_setMapDto(map, false)
		}
	}
}

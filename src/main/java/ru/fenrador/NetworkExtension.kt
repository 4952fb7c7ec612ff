/*
 * Registers client receivers for the MAP_FULL_PT and MAP_MARKERS_PT packet types and forwards each
 * packet to MapPacketHandler, which moves the handling onto the client thread.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.net.MapMarkersS2CPacket

@Environment(EnvType.CLIENT)
object NetworkExtension {
    fun onInit() {
        // The player and response sender arguments are unused.
        ClientPlayNetworking.registerGlobalReceiver(MapImprovementsMod.MAP_FULL_PT) { packet, player, responseSender ->
            MapPacketHandler.push(packet as MapEntryS2CPacket)
        }

        ClientPlayNetworking.registerGlobalReceiver(MapImprovementsMod.MAP_MARKERS_PT) { packet, player, responseSender ->
            MapPacketHandler.push(packet as MapMarkersS2CPacket)
        }
    }
}

/*
 * Registers client receivers for the two server-to-client map packets and forwards each received
 * entry to MapPacketHandler.push. Each handler uses execute to move the push onto the client
 * thread. onInit must run before either packet type can arrive.
 */
package ru.fenrador.map_improvements.version_specific

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import ru.fenrador.map_improvements.net.MapPacketHandler
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.MapMarkersS2CPacket

@Environment(EnvType.CLIENT)
object NetworkClientExtension {

    fun onInit() {
        ClientPlayNetworking.registerGlobalReceiver(MapEntryS2CPacket.PACKET_ID) { packet, context ->
            context.client().execute {
                MapPacketHandler.push(packet.entry)
            }
        }
        ClientPlayNetworking.registerGlobalReceiver(MapMarkersS2CPacket.PACKET_ID) { packet, context ->
            context.client().execute {
                MapPacketHandler.push(packet.entry)
            }
        }
    }
}

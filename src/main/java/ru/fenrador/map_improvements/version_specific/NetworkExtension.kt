/*
 * Registers the payload codecs for both directions, then the server receivers that save and delete
 * markers. The two S2C codecs let the server encode map entry and marker packets.
 * NetworkClientExtension receives those on the client under the same ids. The C2S codecs decode
 * the marker commands that the receivers below handle.
 */
package ru.fenrador.map_improvements.version_specific

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import ru.fenrador.map_improvements.net.ServerSender
import ru.fenrador.map_improvements.version_specific.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.version_specific.net.MapMarkersS2CPacket
import ru.fenrador.map_improvements.version_specific.net.SaveMarkerC2SPacket

object NetworkExtension {
    fun onInit() {
        PayloadTypeRegistry.playS2C().register(MapEntryS2CPacket.PACKET_ID, MapEntryS2CPacket.CODEC)
        PayloadTypeRegistry.playS2C().register(MapMarkersS2CPacket.PACKET_ID, MapMarkersS2CPacket.CODEC)

        // Each payload type is registered before any receiver for it is set up.
        PayloadTypeRegistry.playC2S().register(DeleteMarkerC2SPacket.PACKET_ID, DeleteMarkerC2SPacket.CODEC)
        PayloadTypeRegistry.playC2S().register(SaveMarkerC2SPacket.PACKET_ID, SaveMarkerC2SPacket.CODEC)

        // The work is moved onto the server thread with execute. The sending player is passed
        // along with the command, so ServerSender knows who issued it.
        ServerPlayNetworking.registerGlobalReceiver(SaveMarkerC2SPacket.PACKET_ID) { payload, context ->
            context.server().execute {
                ServerSender.saveMarker(payload.command, context.player())
            }
        }
        ServerPlayNetworking.registerGlobalReceiver(DeleteMarkerC2SPacket.PACKET_ID) { payload, context ->
            context.server().execute {
                ServerSender.deleteMarker(payload.command, context.player())
            }
        }
    }
}

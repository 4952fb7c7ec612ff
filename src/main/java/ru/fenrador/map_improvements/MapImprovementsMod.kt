/*
 * Fabric mod entry point: it hands network setup to NetworkExtension and exposes packet types that
 * pair each PacketIdentifier id with the constructor that decodes that packet.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PacketType
import ru.fenrador.map_improvements.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.net.MapEntryS2CPacket
import ru.fenrador.map_improvements.net.MapMarkersS2CPacket
import ru.fenrador.map_improvements.net.PacketIdentifier
import ru.fenrador.map_improvements.net.SaveMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.NetworkExtension

class MapImprovementsMod : ModInitializer {
    /**
     * Fabric calls this when the mod loads, and the registration work itself happens in
     * NetworkExtension.
     */
    override fun onInitialize() {
        NetworkExtension.onInit()
    }

    companion object {
        // Packet types of the older FabricPacket classes in net.*
        val MAP_FULL_PT: PacketType<MapEntryS2CPacket> = PacketType.create(PacketIdentifier.mapFullPacket, ::MapEntryS2CPacket)
        /**
         * Each constructor reference is the buffer reader PacketType.create needs, so pairing an
         * identifier with the wrong constructor would decode incoming bytes with the wrong class.
         */
        val MAP_MARKERS_PT: PacketType<MapMarkersS2CPacket> = PacketType.create(PacketIdentifier.mapMarkersPacket, ::MapMarkersS2CPacket)
        val SAVE_MARKER_PT: PacketType<SaveMarkerC2SPacket> = PacketType.create(PacketIdentifier.saveMarkerPacket, ::SaveMarkerC2SPacket)
        val DELETE_MARKER_PT: PacketType<DeleteMarkerC2SPacket> = PacketType.create(PacketIdentifier.deleteMarkerPacket, ::DeleteMarkerC2SPacket)
    }
}

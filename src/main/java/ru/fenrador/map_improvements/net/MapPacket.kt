/*
 * Wraps one map entry as a Fabric packet, leaving its byte layout to MapPacketBuilder and
 * reporting MAP_PACKET_TYPE as its type.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.codec.map.MapPacketBuilder
import ru.fenrador.map_improvements.types.MapEntryDTO

class MapPacket(val entry: MapEntryDTO) : FabricPacket {

    /**
     * Builds the packet from an incoming buffer, so decodeEntry must read exactly what encodeEntry
     * writes.
     */
    constructor(buffer: class_2540) : this(MapPacketBuilder.decodeEntry(buffer))

    override fun write(buffer: class_2540) {
        MapPacketBuilder.encodeEntry(buffer, entry)
    }

    override fun getType(): PacketType<*> {
        return MapImprovementsMod.MAP_PACKET_TYPE
    }
}

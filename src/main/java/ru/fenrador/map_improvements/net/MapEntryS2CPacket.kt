/*
 * Wraps a MapEntryDTO as a Fabric packet whose body is written and read entirely by MapCodec, so
 * the wire format lives there; the buffer constructor is the decoding side.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.codec.map.MapCodec
import ru.fenrador.map_improvements.types.MapEntryDTO

class MapEntryS2CPacket(val entry: MapEntryDTO) : FabricPacket {
    constructor(buffer: class_2540) : this(MapCodec.decodeEntry(buffer))

    override fun getType(): PacketType<*> {
        return MapImprovementsMod.MAP_FULL_PT
    }

    override fun write(buffer: class_2540) {
        MapCodec.encodeEntry(buffer, entry)
    }
}

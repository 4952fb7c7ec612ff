/*
 * Wraps a MapMarkerListDto as a Fabric packet under the MAP_MARKERS_PT type, handing both encoding
 * and decoding of its body to MapCodec's marker functions.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.codec.map.MapCodec
import ru.fenrador.map_improvements.types.MapMarkerListDto

class MapMarkersS2CPacket(val entry: MapMarkerListDto) : FabricPacket {

    /**
     * Decoding happens eagerly, while the packet is being built from the buffer.
     */
    constructor(buffer: class_2540) : this(MapCodec.decodeMarkers(buffer))

    override fun getType(): PacketType<*> {
        return MapImprovementsMod.MAP_MARKERS_PT
    }

    override fun write(buffer: class_2540) {
        MapCodec.encodeMarkers(buffer, entry)
    }
}

/*
 * Carries a MapMarkerListDto, held in a property named entry, as a payload. Its shared codec
 * writes the list with MapCodec.encodeMarkers and reads it back with MapCodec.decodeMarkers.
 */
package ru.fenrador.map_improvements.version_specific.net

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import ru.fenrador.map_improvements.codec.map.MapCodec
import ru.fenrador.map_improvements.net.PacketIdentifier
import ru.fenrador.map_improvements.types.MapMarkerListDto

data class MapMarkersS2CPacket(
    val entry: MapMarkerListDto
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<MapMarkersS2CPacket> {
        return PACKET_ID
    }

    companion object {
        /**
         * Built from PacketIdentifier.mapMarkersPacket, which differs from the identifiers used by
         * the other payloads here.
         */
        val PACKET_ID: class_8710.class_9154<MapMarkersS2CPacket> = class_8710.class_9154(PacketIdentifier.mapMarkersPacket)
        /**
         * The reader wraps the result of decodeMarkers in a new packet, so it must read the
         * markers in the order encodeMarkers wrote them.
         */
        val CODEC: class_9139<class_2540, MapMarkersS2CPacket> =
            class_8710.method_56484(
                { value, output -> MapCodec.encodeMarkers(output, value.entry) },
                { input -> MapMarkersS2CPacket(MapCodec.decodeMarkers(input)) }
                )
    }
}

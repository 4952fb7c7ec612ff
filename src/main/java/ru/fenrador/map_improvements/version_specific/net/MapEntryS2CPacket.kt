/*
 * Carries one MapEntryDTO as a payload. The entry is written with MapCodec.encodeEntry and rebuilt
 * on read with MapCodec.decodeEntry, and the id and codec are shared companion values.
 */
package ru.fenrador.map_improvements.version_specific.net

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import ru.fenrador.map_improvements.codec.map.MapCodec
import ru.fenrador.map_improvements.net.PacketIdentifier
import ru.fenrador.map_improvements.types.MapEntryDTO

data class MapEntryS2CPacket(
    val entry: MapEntryDTO
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<MapEntryS2CPacket> {
        return PACKET_ID
    }

    companion object {
        /**
         * The id comes from PacketIdentifier.mapFullPacket, which no other payload shown here
         * uses.
         */
        val PACKET_ID: class_8710.class_9154<MapEntryS2CPacket> = class_8710.class_9154(PacketIdentifier.mapFullPacket)
        /**
         * Encoding and decoding are paired calls on MapCodec, so a change to the format must be
         * made in both.
         */
        val CODEC: class_9139<class_2540, MapEntryS2CPacket> =
            class_8710.method_56484(
                { value, output -> MapCodec.encodeEntry(output, value.entry) },
                { input -> MapEntryS2CPacket(MapCodec.decodeEntry(input)) }
                )
    }
}

/*
 * Wraps a SaveMarkerCommand as a payload whose shared companion codec delegates both directions to
 * SaveMarkerCodec. It mirrors the delete-marker payload, with a different id and command type.
 */
package ru.fenrador.map_improvements.version_specific.net

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import ru.fenrador.map_improvements.net.PacketIdentifier
import ru.fenrador.map_improvements.net.SaveMarkerCodec
import ru.fenrador.map_improvements.net.SaveMarkerCommand

data class SaveMarkerC2SPacket(
    val command: SaveMarkerCommand
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<SaveMarkerC2SPacket> {
        return PACKET_ID
    }

    companion object {
        /**
         * The id is built once from PacketIdentifier.saveMarkerPacket and returned by method_56479
         * for every instance.
         */
        val PACKET_ID: class_8710.class_9154<SaveMarkerC2SPacket> = class_8710.class_9154(PacketIdentifier.saveMarkerPacket)
        /**
         * The writer passes the buffer before the command to SaveMarkerCodec.encode, and decode
         * must read back the same fields in the same order.
         */
        val CODEC: class_9139<class_2540, SaveMarkerC2SPacket> =
            class_8710.method_56484(
                { value, output -> SaveMarkerCodec.encode(output, value.command) },
                { input -> SaveMarkerC2SPacket(SaveMarkerCodec.decode(input)) }
                )
    }
}

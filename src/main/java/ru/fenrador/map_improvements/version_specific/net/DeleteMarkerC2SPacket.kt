/*
 * Wraps a DeleteMarkerCommand as a payload with a fixed id and a codec that writes and reads the
 * command through DeleteMarkerCommandCodec. The id and codec live in the companion, so every
 * instance shares them. Sending builds an instance, and receiving rebuilds one from the buffer
 * with the codec's reader.
 */
package ru.fenrador.map_improvements.version_specific.net

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import ru.fenrador.map_improvements.net.DeleteMarkerCommand
import ru.fenrador.map_improvements.net.DeleteMarkerCommandCodec
import ru.fenrador.map_improvements.net.PacketIdentifier

data class DeleteMarkerC2SPacket(
    val command: DeleteMarkerCommand
) : class_8710 {
    /**
     * Returns the shared companion id, so all instances report the same type.
     */
    override fun method_56479(): class_8710.class_9154<DeleteMarkerC2SPacket> {
        return PACKET_ID
    }

    companion object {
        val PACKET_ID: class_8710.class_9154<DeleteMarkerC2SPacket> =
            class_8710.class_9154(PacketIdentifier.deleteMarkerPacket)
        /**
         * The writer lambda gets the value first and then the buffer. The reader must consume
         * exactly what DeleteMarkerCommandCodec.encode wrote, in the same order.
         */
        val CODEC: class_9139<class_2540, DeleteMarkerC2SPacket> =
            class_8710.method_56484(
                { value, output ->
                    DeleteMarkerCommandCodec.encode(
                        output,
                        value.command
                    )
                },
                { input -> DeleteMarkerC2SPacket(DeleteMarkerCommandCodec.decode(input)) }
                )
    }
}

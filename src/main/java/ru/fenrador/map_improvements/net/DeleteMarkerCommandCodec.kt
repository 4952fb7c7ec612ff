/*
 * Writes and reads a DeleteMarkerCommand as a map id, a layer name and a position vector, which
 * together form its MarkerPlace, with decode reading the fields back in the order encode writes
 * them.
 */
package ru.fenrador.map_improvements.net

import net.minecraft.class_2540

import ru.fenrador.map_improvements.codec.ByteBufExt
import ru.fenrador.map_improvements.types.LayerType

object DeleteMarkerCommandCodec {
    fun encode(buffer: class_2540, command: DeleteMarkerCommand) {
        with(ByteBufExt) {
            buffer.method_53002(command.place.mapId)
            buffer.method_10814(command.place.layerType.name)
            buffer.writeVector3i(command.place.worldPos)
        }
    }

    fun decode(buffer: class_2540): DeleteMarkerCommand {
        with(ByteBufExt) {
            val mapId = buffer.readInt()
            // The layer travels by its name, so sender and receiver need the same LayerType names.
            val layerType = LayerType.valueOf(buffer.method_19772())
            val pos = buffer.readVector3i()
            return DeleteMarkerCommand(MarkerPlace(mapId, layerType, pos))
        }
    }
}

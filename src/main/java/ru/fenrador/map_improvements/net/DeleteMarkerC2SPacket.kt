/*
 * Packs a marker delete request into a Fabric packet, writing map id, layer name and world
 * position in that order and reading them back in the same order.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector3i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeVector3i
import ru.fenrador.map_improvements.types.LayerType

class DeleteMarkerC2SPacket(val command: DeleteMarkerCommand) : FabricPacket {
    companion object {
        fun decode(buffer: class_2540): DeleteMarkerCommand {
            val mapId = buffer.readInt()
            // An unknown layer name makes valueOf throw IllegalArgumentException, so both sides
            // need the same LayerType entries.
            val layerType = LayerType.valueOf(buffer.method_19772())
            val place = MarkerPlace(
                mapId,
                layerType,
                buffer.readVector3i()
            )
            return DeleteMarkerCommand(place)
        }
    }

    constructor(buffer: class_2540) : this(decode(buffer))

    override fun getType(): PacketType<*> {
        return MapImprovementsMod.DELETE_MARKER_PT
    }

    /**
     * The order of fields here must mirror decode exactly, since they are read back purely by
     * position.
     */
    override fun write(buffer: class_2540) {
        buffer.writeInt(command.place.mapId)
        buffer.method_10814(command.place.layerType.name)
        buffer.writeVector3i(command.place.worldPos)
    }
}

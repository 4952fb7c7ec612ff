/*
 * Carries a PlaceMarkerCommand as a Fabric packet; write produces the bytes, and the companion
 * decode, run by the buffer constructor, reads them back.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.codec.ByteBufExt.readColor
import ru.fenrador.map_improvements.codec.ByteBufExt.writeColor
import ru.fenrador.map_improvements.types.LayerType

/**
 * Packet carrying a request to place a map marker.
 */
class PlaceMarkerPacket(val command: PlaceMarkerCommand) : FabricPacket {

    constructor(buffer: class_2540) : this(decode(buffer))

    /**
     * Order is map id, layer name, position, text, icon index, color, and decode must read this
     * same sequence.
     */
    override fun write(buffer: class_2540) {
        buffer.writeInt(command.mapId)
        buffer.method_10814(command.layerType.name)
        buffer.method_10807(command.pos)
        buffer.method_10814(command.text)
        buffer.writeInt(command.iconIndex)
        buffer.writeColor(command.color)
    }

    override fun getType(): PacketType<*> = MapImprovementsMod.PLACE_MARKER_TYPE

    companion object {
        fun decode(buffer: class_2540): PlaceMarkerCommand {
            val mapId = buffer.readInt()
            // The layer travels as its enum constant name, so valueOf throws
            // IllegalArgumentException when the received name has no matching LayerType constant.
            val layerType = LayerType.valueOf(buffer.method_19772())
            val pos = buffer.method_10811()
            val text = buffer.method_19772()
            // Kotlin evaluates arguments left to right, so the icon index is read before the
            // color, in the order write emits them.
            return PlaceMarkerCommand(
                mapId, layerType, pos, text, buffer.readInt(), buffer.readColor()
            )
        }
    }
}

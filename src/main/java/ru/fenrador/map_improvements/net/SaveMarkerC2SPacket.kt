/*
 * Packs a marker save request into a Fabric packet: the place fields come first, laid out like the
 * delete packet, and then the text, icon id and color follow. decode rebuilds the command in the
 * same order that write emits it.
 */
package ru.fenrador.map_improvements.net

import net.fabricmc.fabric.api.networking.v1.FabricPacket
import net.fabricmc.fabric.api.networking.v1.PacketType
import net.minecraft.class_2540
import ru.fenrador.map_improvements.MapImprovementsMod
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.codec.ByteBufExt.readColor
import ru.fenrador.map_improvements.codec.ByteBufExt.readVector3i
import ru.fenrador.map_improvements.codec.ByteBufExt.writeColor
import ru.fenrador.map_improvements.codec.ByteBufExt.writeVector3i
import ru.fenrador.map_improvements.types.LayerType

class SaveMarkerC2SPacket(
    val command: SaveMarkerCommand
) : FabricPacket {
    companion object {
        fun decode(buffer: class_2540): SaveMarkerCommand {
            val mapId = buffer.readInt()
            // valueOf throws on a layer name that this side does not know.
            val layerType = LayerType.valueOf(buffer.method_19772())

            val place = MarkerPlace(
                mapId,
                layerType,
                buffer.readVector3i()
            )
            val text = buffer.method_19772()
            // Only the numeric icon id travels; it is mapped back to an icon through
            // MapMarkerIconProvider.
            val iconId = buffer.readInt()

            return SaveMarkerCommand(
                place,
                text,
                MapMarkerIconProvider.getById(iconId),
                buffer.readColor()
            )
        }
    }

    constructor(buffer: class_2540) : this(decode(buffer))

    override fun getType(): PacketType<*> {
        return MapImprovementsMod.SAVE_MARKER_PT
    }

    /**
     * Any change to this order must be matched in decode, since the fields are read back purely by
     * position.
     */
    override fun write(buffer: class_2540) {
        buffer.writeInt(command.place.mapId)
        buffer.method_10814(command.place.layerType.name)
        buffer.writeVector3i(command.place.worldPos)
        buffer.method_10814(command.text)
        buffer.writeInt(command.icon.iconId)
        buffer.writeColor(command.color)
    }
}

/*
 * Writes and reads a SaveMarkerCommand: the same place fields as a delete command, then text, icon
 * id and color, in one fixed order that decode mirrors.
 */
package ru.fenrador.map_improvements.net

import net.minecraft.class_2540

import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.codec.ByteBufExt
import ru.fenrador.map_improvements.types.LayerType

object SaveMarkerCodec {
    fun encode(buffer: class_2540, command: SaveMarkerCommand) {
        with(ByteBufExt) {
            buffer.method_53002(command.place.mapId)
            buffer.method_10814(command.place.layerType.name)
            buffer.writeVector3i(command.place.worldPos)

            buffer.method_10814(command.text)
            // Only the icon's id is sent, and decode resolves it through
            // MapMarkerIconProvider.getById, so both sides need matching icon ids.
            buffer.method_53002(command.icon.iconId)
            buffer.writeColor(command.color)
        }
    }

    fun decode(buffer: class_2540): SaveMarkerCommand {
        with(ByteBufExt) {
            // Kotlin evaluates these arguments, and the named ones below, left to right, which
            // matches the encoded order.
            val place = MarkerPlace(buffer.readInt(), LayerType.valueOf(buffer.method_19772()), buffer.readVector3i())
            return SaveMarkerCommand(
                place,
                text = buffer.method_19772(),
                icon = MapMarkerIconProvider.getById(buffer.readInt()),
                color = buffer.readColor()
            )
        }
    }
}

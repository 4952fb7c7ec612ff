/*
 * Opens a marker-placement prompt prefilled for the player's current map, and sends the confirmed
 * command through `ClientPlayNetworking`. `showGUI` returns false and opens nothing when there is
 * no world, `MapAccess` finds no map for the player's position, or no visibility mode is
 * calculated. Otherwise it returns true.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1657
import net.minecraft.class_310

import ru.fenrador.map_improvements.net.PlaceMarkerCommand
import ru.fenrador.map_improvements.net.PlaceMarkerPacket
import ru.fenrador.map_improvements.types.toBlockPos
import ru.fenrador.map_improvements.types.toVector3d

@Environment(EnvType.CLIENT)
object PlaceMarkerController {

    fun showGUI(client: class_310, player: class_1657): Boolean {
        val world = client.field_1687 ?: return false
        val mapId = MapAccess.getMapForPosition(world, player)
        if (mapId != null) {
            val mode = PlayerVisibilityController.calculateVisibilityMode(player) ?: return false
            // The player's position is rounded to integer coordinates before it becomes the
            // command's block position.
            val pos = player.method_19538().toVector3d().roundToVector3i()
            val cmd = PlaceMarkerCommand(mapId, mode.layerType, pos.toBlockPos(), "sign")


            // The screen calls this lambda only from its OK button, so cancelling sends no packet.
            client.method_1507(PlaceMarkerScreen(cmd) {
                val packet = PlaceMarkerPacket(it)
                ClientPlayNetworking.send(packet)
            })
            return true
        }

        return false
    }
}

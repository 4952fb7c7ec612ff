/*
 * Client-only entry points that open MapMarkerScreen to create or edit a marker and that attach a
 * MapScreenOverlay to atlas screens. The create and edit paths both build a SaveMarkerCommand from
 * a MarkerPlace (map id, layer, position). Each passes callbacks that send the result to the
 * server as C2S packets. The overlay path stores the overlay in MapScreenState and hooks events of
 * that one screen instance. Those hooks clear the overlay when the screen is removed and raise
 * isMapAtlasRendering around each render.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.minecraft.class_310
import net.minecraft.class_437
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.gui.MapMarkerScreen
import ru.fenrador.map_improvements.net.DeleteMarkerCommand
import ru.fenrador.map_improvements.net.MarkerPlace
import ru.fenrador.map_improvements.net.SaveMarkerCommand
import ru.fenrador.map_improvements.types.MapMarkerEntryDTO
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.map_improvements.version_specific.net.DeleteMarkerC2SPacket
import ru.fenrador.map_improvements.version_specific.net.SaveMarkerC2SPacket

@Environment(EnvType.CLIENT)
object MapGUIController {

    /**
     * Returns false without opening anything if there is no client or player, no carried map
     * covers the player's position, or no visibility mode can be calculated. It returns true once
     * the screen is opened.
     */
    fun showPlaceMarker(): Boolean {
        val client = class_310.method_1551() ?: return false
        val player = client.field_1724 ?: return false
        val mapId = MapAccess.getMapForPosition(player) ?: return false
        val visibilityMode = PlayerVisibilityController.calculateVisibilityMode(player) ?: return false
        val markerPos = player.method_19538().toVector3d().roundToVector3i()

        val markerPlace = MarkerPlace(mapId, visibilityMode.layerType, markerPos)
        // New markers start with the label "sign", the diamond icon and white colour, and the
        // player can change these in the screen.
        val cmd = SaveMarkerCommand(markerPlace, "sign", MapMarkerIconProvider.DIAMOND, ABGRColor.WHITE)

        // The open screen is passed as the parent. In CREATE mode only a save callback is given,
        // and it sends whatever command the screen hands back.
        client.method_1507(MapMarkerScreen(cmd, client.field_1755, MapMarkerScreen.Mode.CREATE, {
            ClientPlayNetworking.send(SaveMarkerC2SPacket(it))
        }))

        return true
    }

    /**
     * Needs only a client, not a player. The command is filled from the existing entry, so the
     * screen opens with its map, layer, position, label, icon and colour.
     */
    fun showEditMarker(entry: MapMarkerEntryDTO): Boolean {
        val client = class_310.method_1551() ?: return false
        val marker = entry.marker

        val cmd = SaveMarkerCommand(MarkerPlace(entry.mapId, entry.layerType, marker.worldPos), marker.label, marker.icon, marker.color)
        client.method_1507(MapMarkerScreen(cmd, client.field_1755, MapMarkerScreen.Mode.EDIT, {
            ClientPlayNetworking.send(SaveMarkerC2SPacket(it))
        }, {
            // Deletion sends only the marker's place; label, icon and colour are not part of the
            // delete command.
            ClientPlayNetworking.send(DeleteMarkerC2SPacket(DeleteMarkerCommand(it.place)))
        }))

        return true
    }

    /**
     * Called after every screen initialises, so both checks below filter out non-atlas screens and
     * the case of no resolvable maps.
     */
    fun showMapScreenOverlay(screen: class_437) {
        val client = class_310.method_1551() ?: return
        val player = client.field_1724 ?: return

        if (!MapScreenController.isAtlasMapScreen(player, screen)) {
            return
        }

        val maps = MapAccess.getAvailableMaps(player)
        if (maps.isEmpty()) return
        // The overlay gets the map set found when the screen opens, so maps picked up later are
        // only seen after the screen initialises again.
        MapScreenState.mapScreenOverlay = MapScreenOverlay(screen, maps)

        // These handlers are bound to this screen instance. Removing the screen clears the
        // overlay, and isMapAtlasRendering is true only while this screen renders.
        ScreenEvents.remove(screen).register {
            MapScreenState.mapScreenOverlay = null
        }
        ScreenEvents.beforeRender(screen).register() { _, _, _, _, _ ->
            MapScreenState.isMapAtlasRendering = true
        }
        ScreenEvents.afterRender(screen).register() { _, _, _, _, _ ->
            MapScreenState.isMapAtlasRendering = false
        }
    }
}

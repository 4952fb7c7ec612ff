/*
 * Registers a key binding that defaults to B. At the end of every client tick it checks the
 * binding and opens the place-marker view through MapGUIController. onInit must run during client
 * setup for either to happen.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_304
import net.minecraft.class_3675
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
object KeyController {
    private val PLACE_MARKER_KEY = class_304(
        "key.map_improvements.place_marker",
        class_3675.class_307.field_1668,
        GLFW.GLFW_KEY_B,
        "category.map_improvements"
    )

    fun onInit() {
        KeyBindingHelper.registerKeyBinding(PLACE_MARKER_KEY)
        // The lambda ignores the client argument, and the check runs once per tick.
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { client ->
            handleKeyInput()
        })
    }

    private fun handleKeyInput() {
        // A true result here triggers at most one showPlaceMarker call per tick.
        if (PLACE_MARKER_KEY.method_1436()) {
            MapGUIController.showPlaceMarker()
        }
    }
}

/*
 * Wires the client-side input for the map features and runs setup once in onInit. A rebindable
 * key, Tab by default, cycles the default layer through surface, cave and automatic while the
 * player holds the item field_8204 in either hand or has an atlas screen open. Each layer change
 * is stored in MapRendererState and shown as a HUD message. Every client tick also advances the
 * current overlay. Mouse button and move events are forwarded to the overlay kept in
 * MapScreenState. After any screen initialises, MapGUIController decides whether to attach an
 * overlay to it.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.minecraft.class_1657
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2588
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import net.minecraft.class_437
import net.minecraft.class_5250
import org.lwjgl.glfw.GLFW
import ru.fenrador.map_improvements.gui.MouseButton
import ru.fenrador.map_improvements.input.MouseAction
import ru.fenrador.map_improvements.render.MapRendererState
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.vector.float32.Vector2f

@Environment(EnvType.CLIENT)
object MapScreenController {

    private const val TOGGLE_KEY = GLFW.GLFW_KEY_TAB

    /**
     * The qualified name selects the class in the render package; the unqualified MapScreenState
     * used below for the overlay is a different reference.
     */
    val state = ru.fenrador.map_improvements.render.MapScreenState()

    /**
     * Each call registers another key binding and another set of tick, mouse and screen handlers.
     */
    fun onInit() {
        val toggleKeyBinding = class_304(
            "key.map_improvements.toggle_layer",
            class_3675.class_307.field_1668,
            TOGGLE_KEY,
            "category.map_improvements"
        )

        KeyBindingHelper.registerKeyBinding(toggleKeyBinding)

        ClientTickEvents.END_CLIENT_TICK.register {
            if (toggleKeyBinding.method_1436()) {
                if (isPlayerLookingAtMap(it)) {
                    switchLayerType()
                }
            }
            // Runs every tick while an overlay is stored, whether or not the key was pressed.
            MapScreenState.mapScreenOverlay?.onTick()
        }

        // Returns false when there is no player, open screen or overlay, or when the open screen
        // is not an atlas; otherwise the overlay's own result is returned.
        MouseController.mouseButtonEventList += MouseController.MouseButtonEvent(fun(mousePosition: Vector2f, button: MouseButton, action: MouseAction): Boolean {
            val client = class_310.method_1551()
            val player = client.field_1724 ?: return false
            val screen = client.field_1755 ?: return false
            val overlay = MapScreenState.mapScreenOverlay ?: return false
            if (!isAtlasMapScreen(player, screen)) {
                return false
            }
            return overlay.onMouseButton(mousePosition, button, action)
        })

        // Unlike the button handler, this does not check the open screen and forwards moves
        // whenever an overlay is stored.
        MouseController.mouseMoveEventList += MouseController.MouseMoveEvent { mousePosition ->
            val overlay = MapScreenState.mapScreenOverlay ?: return@MouseMoveEvent false
            overlay.mouseMoved(mousePosition)
        }

        ScreenEvents.AFTER_INIT.register(ScreenEvents.AfterInit { client, screen, scaledWidth, scaledHeight ->
            MapGUIController.showMapScreenOverlay(screen)
        })

    }

    /**
     * An atlas screen is recognised by its title: the title content must be a class_2588 whose key
     * contains "item.map_atlases.atlas", and any other title gives false. The entity is only
     * checked for null.
     */
    fun isAtlasMapScreen(entity: class_1657?, screen: class_437?): Boolean {
        if (entity == null || screen == null) return false
        return (screen.method_25440().method_10851() as? class_2588)?.method_11022()?.contains("item.map_atlases.atlas") ?: return false
    }

    private fun isPlayerLookingAtMap(client: class_310): Boolean {
        val player = client.field_1724 ?: return false
        return player.method_6047().method_7909() == class_1802.field_8204
                || player.method_6079().method_7909() == class_1802.field_8204
                || isAtlasMapScreen(player, client.field_1755)
    }

    /**
     * Cycles through the list and wraps around: null (auto, index 2, the last) goes to 0 SURFACE,
     * SURFACE goes to 1 CAVE, and CAVE goes to 2 null.
     */
    private fun switchLayerType() {
        val variants: List<LayerType?> = listOf(LayerType.SURFACE, LayerType.CAVE, null)
        val lastIndex = variants.indexOf(MapRendererState.defaultLayerType)
        val nextIndex = (if (lastIndex == variants.lastIndex) 0 else lastIndex + 1)
        val next = variants[nextIndex]
        setLayerType(next)
    }

    fun getLayerType(): LayerType? {
        return MapRendererState.defaultLayerType
    }

    /**
     * The new layer is stored before the notification text is built, so the message always names
     * the value just set.
     */
    fun setLayerType(layerType: LayerType?) {
        val client = class_310.method_1551()

        MapRendererState.defaultLayerType = layerType
        val layerTypeToText = getLayerTypeToText(layerType)

        showNotification(client, layerTypeToText)
    }

    private fun showNotification(client: class_310, text: class_5250) {
        client.field_1705.method_1758(text, false)
    }

    fun switchRenderMarker(value: Boolean) {
        MapRendererState.drawMarkers = value
    }

    /**
     * The when covers SURFACE, CAVE and null without an else branch, and null, meaning no forced
     * layer, is shown as the auto text.
     */
    fun getLayerTypeToText(layerType: LayerType?): class_5250 {
        val key = when (layerType) {
            LayerType.SURFACE -> "map_improvements.layer.surface"
            LayerType.CAVE -> "map_improvements.layer.cave"
            null -> "map_improvements.layer.auto"
        }
        return class_2561.method_43471(key)
    }
}

/*
 * Lets the player switch which map layer is drawn, either with a rebindable key or with buttons
 * added to an atlas map screen. `onInit` must run once to register the binding and two callbacks.
 * On each client tick, a press switches to the next layer, but only when the player's held items
 * or open screen pass `isPlayerLookingAtMap`. After each screen initialisation,
 * `addMenuToMapScreen` adds buttons if the screen is the atlas screen. Both paths end in
 * `setLayerType`, which writes the shared `MapRendererConfig.defaultLayerType` and shows a
 * notification, while the marker button flips `MapRendererConfig.drawMarkers`.
 */
package ru.fenrador.map_improvements

import kotlin.reflect.KProperty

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

import ru.fenrador.map_improvements.gui.GUIBuilder.addButton
import ru.fenrador.map_improvements.misc.move
import ru.fenrador.map_improvements.render.MapRendererConfig
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

@Environment(EnvType.CLIENT)
object MapLayerController {
    /**
     * Default binding; players can rebind it under the category below.
     */
    private const val TOGGLE_KEY = GLFW.GLFW_KEY_TAB

    fun onInit() {
        // The returned binding is kept because the tick callback below polls it; registering it
        // again on a second `onInit` call would add a duplicate binding.
        val toggleKeyBinding = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.map_improvements.toggle_layer",
                class_3675.class_307.field_1668,
                TOGGLE_KEY,
                "category.map_improvements"
            )
        )

        // Polled once per client tick, so a press made while the `isPlayerLookingAtMap` check
        // fails is consumed without changing anything.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            if (toggleKeyBinding.method_1436()) {
                if (isPlayerLookingAtMap(client)) {
                    switchLayerType()
                }
            }
        }
        // Runs after every screen's init, so the buttons are added again each time an atlas screen
        // is initialised rather than kept from earlier.
        ScreenEvents.AFTER_INIT.register { client, screen, scaledWidth, scaledHeight ->
            if (isAtlasMapScreen(client.field_1724, screen)) {
                addMenuToMapScreen(screen)
            }
        }
    }

    private fun switchLayerType() {
        // The cycle order is SURFACE, then CAVE, then null (the automatic layer), then back to
        // SURFACE.
        val variants = listOf(LayerType.SURFACE, LayerType.CAVE, null)
        // If the stored value were not in the list, `indexOf` would give -1 and the next index
        // would be 0, which is SURFACE.
        val lastIndex = variants.indexOf(MapRendererConfig.defaultLayerType)

        // For example, CAVE at index 1 gives 2, which is null, and null at index 2 equals
        // `lastIndex`, so it wraps to 0.
        val nextIndex = if (lastIndex == variants.lastIndex) {
            0
        } else {
            lastIndex + 1
        }
        val next = variants.get(nextIndex)

        setLayerType(next)
    }

    /**
     * The screen is matched only by its title content, which must be a `class_2588` whose
     * `method_11022` string contains the atlas key; any other content type returns false.
     */
    private fun isAtlasMapScreen(entity: class_1657?, screen: class_437?): Boolean {
        if (entity == null || screen == null) {
            return false
        }
        val content = screen.method_25440().method_10851() as? class_2588 ?: return false
        if (content.method_11022().contains("item.map_atlases.atlas")) {
            return true
        }
        return false
    }

    /**
     * Returns false when there is no player, and otherwise true if either `method_6047` or
     * `method_6079` yields `class_1802.field_8204`, or the open screen `field_1755` is the atlas
     * screen.
     */
    private fun isPlayerLookingAtMap(client: class_310): Boolean {
        val player = client.field_1724 ?: return false

        return (player.method_6047().method_7909() == class_1802.field_8204 || player.method_6079().method_7909() == class_1802.field_8204 || isAtlasMapScreen(
            player, client.field_1755
        ))
    }

    /**
     * Only flips the shared flag; unlike layer changes, no notification is shown.
     */
    private fun switchRenderMarker() {
        MapRendererConfig.drawMarkers = !MapRendererConfig.drawMarkers
    }

    /**
     * Shared by the key path and every layer button, so the config value and the notification
     * always change together.
     */
    private fun setLayerType(layerType: LayerType?) {
        val client = class_310.method_1551()
        MapRendererConfig.defaultLayerType = layerType
        val layerTypeToText = getLayerTypeToText(layerType)

        showNotification(client, layerTypeToText)
    }

    /**
     * The `when` has no `else`, so it covers null plus every `LayerType` value; adding a
     * `LayerType` value needs a branch here and in `getLayerTypeToIcon`.
     */
    private fun getLayerTypeToText(layerType: LayerType?): class_5250 {
        return class_2561.method_43471(
            when (layerType) {
                null -> {
                    "map_improvements.layer.auto"
                }

                LayerType.SURFACE -> {
                    "map_improvements.layer.surface"
                }

                LayerType.CAVE -> {
                    "map_improvements.layer.cave"
                }
            }
        )
    }

    /**
     * Uses the same null, SURFACE and CAVE mapping as `getLayerTypeToText`, but with short icon
     * strings for the narrow big-texture buttons.
     */
    private fun getLayerTypeToIcon(layerType: LayerType?): class_5250 {
        return class_2561.method_43471(
            when (layerType) {
                null -> {
                    "\ud83c\udf0d"
                }

                LayerType.SURFACE -> {
                    "\u2600\ufe0f"
                }

                LayerType.CAVE -> {
                    "\u26cf\ufe0f"
                }
            }
        )
    }

    private fun showNotification(client: class_310, text: class_5250) {
        client.field_1705.method_1758(text, false)
    }

    private fun addMenuToMapScreen(screen: class_437) {
        // The Kotlin lookup is tried first, and the Java field is tried only if it throws; if the
        // Kotlin lookup simply finds no member, the result is null without the fallback. A null
        // result gets the same layout as false.
        val bigTexture: Boolean? = try {
            // Try to get the property using Kotlin's reflection
            val property = screen::class.members.find { it.name == "bigTexture" && it is KProperty<*> }
            (property as? KProperty<*>)?.getter?.call(screen) as? Boolean
        } catch (e: Exception) {
            // If reflection fails, try to use Java's reflection
            try {
                // `getDeclaredField` searches only the screen's own class, not its superclasses,
                // so an inherited field is not found.
                val field = screen.javaClass.getDeclaredField("bigTexture")
                field.isAccessible = true
                field.get(screen) as? Boolean
            } catch (e: Exception) {
                // If both reflection methods fail, the value stays unknown
                null
            }
        }

        // Narrow 25x15 buttons start from (center x − 165, center y − 20); for a 400x300 screen
        // that point is (35, 130), with layer buttons at y offsets 0, 20 and 40.
        if (bigTexture == true) {
            val itemAreaTemplate = Box2i.byDimension(
                Vector2i(screen.field_22789 / 2 - 165, screen.field_22790 / 2 - 20), Vector2i(25, 15)
            )


            // Each `run` block scopes its own `box` and label, so the blocks can be reordered or
            // copied without name clashes.
            run {
                val box = itemAreaTemplate.move(Vector2i(0, 0))

                val layerTypeToText = getLayerTypeToIcon(LayerType.SURFACE)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(LayerType.SURFACE)
                }
            }

            run {
                val box = itemAreaTemplate.move(Vector2i(0, 20))

                val layerTypeToText = getLayerTypeToIcon(LayerType.CAVE)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(LayerType.CAVE)
                }
            }

            run {
                val box = itemAreaTemplate.move(Vector2i(0, 40))

                val layerTypeToText = getLayerTypeToIcon(null)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(null)
                }
            }

            run {
                // The marker toggle sits at offset 100, leaving a gap below the three layer
                // buttons.
                val box = itemAreaTemplate.move(Vector2i(0, 100))

                val text = class_2561.method_43470("\ud83d\udccd")
                screen.addButton(box, text) {
                    switchRenderMarker()
                }
            }


        } else {
            // Wider 60x15 buttons fit the text labels, starting from (center x − 160, center y −
            // 40); for a 400x300 screen that is (40, 110).
            val itemAreaTemplate = Box2i.byDimension(
                Vector2i(screen.field_22789 / 2 - 160, screen.field_22790 / 2 - 40), Vector2i(60, 15)
            )


            run {
                val box = itemAreaTemplate.move(Vector2i(0, 0))

                val layerTypeToText = getLayerTypeToText(LayerType.SURFACE)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(LayerType.SURFACE)
                }
            }

            run {
                val box = itemAreaTemplate.move(Vector2i(0, 20))

                val layerTypeToText = getLayerTypeToText(LayerType.CAVE)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(LayerType.CAVE)
                }
            }

            run {
                val box = itemAreaTemplate.move(Vector2i(0, 40))

                val layerTypeToText = getLayerTypeToText(null)
                screen.addButton(box, layerTypeToText) {
                    setLayerType(null)
                }
            }

            run {
                // The marker toggle is at offset 80 here, a smaller gap than the 100 used in the
                // narrow layout.
                val box = itemAreaTemplate.move(Vector2i(0, 80))

                val text = class_2561.method_43471("map_improvements.render.marker")
                screen.addButton(box, text) {
                    switchRenderMarker()
                }
            }
        }
    }
}

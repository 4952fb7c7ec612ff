/*
 * Turns client ticks into mouse move events and routes move and button events to listeners. onInit
 * must run once to register the tick hook; at the end of each tick it reads the cursor position
 * and dispatches only when that differs from the last one seen. Listeners are added straight into
 * the public lists and are asked in list order, while button events come from outside callers of
 * dispatchMouseButtonEvent.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import ru.fenrador.map_improvements.gui.MouseButton
import ru.fenrador.map_improvements.input.MouseAction
import ru.fenrador.math.vector.float32.Vector2f

@Environment(EnvType.CLIENT)
object MouseController {
    /**
     * Starts at zero, so the first tick with the cursor anywhere else fires a move event.
     */
    private var lastMousePosition: Vector2f = Vector2f.ZERO
    val mouseMoveEventList = mutableListOf<MouseMoveEvent>()
    val mouseButtonEventList = mutableListOf<MouseButtonEvent>()

    fun onInit() {
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val mousePosition = Vector2f(client.field_1729.method_1603().toFloat(), client.field_1729.method_1604().toFloat())

            client.field_1729.method_1608()
            client.field_1729.method_1608()
            if (lastMousePosition != mousePosition) {
                lastMousePosition = mousePosition
                dispatchMouseMoveEvent(mousePosition)
            }
        }
    }

    /**
     * Stops at the first listener returning true and reports true; an empty list or no taker gives
     * false. Button dispatch follows the same rule.
     */
    fun dispatchMouseMoveEvent(mousePosition: Vector2f): Boolean {
        mouseMoveEventList.forEach {
            if (it.event(mousePosition)) {
                return true
            }
        }
        return false
    }

    fun dispatchMouseButtonEvent(mousePosition: Vector2f, button: MouseButton, action: MouseAction): Boolean {
        mouseButtonEventList.forEach {
            if (it.event(mousePosition, button, action)) {
                return true
            }
        }
        return false
    }

    @Environment(EnvType.CLIENT)
    fun interface MouseMoveEvent {
        fun event(mousePosition: Vector2f): Boolean
    }

    @Environment(EnvType.CLIENT)
    fun interface MouseButtonEvent {
        fun event(mousePosition: Vector2f, button: MouseButton, action: MouseAction): Boolean
    }
}

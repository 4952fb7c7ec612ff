/*
 * Maps the three mouse buttons to their GLFW button codes for client-side input.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
enum class MouseButton(val code: Int) {
    LEFT(GLFW.GLFW_MOUSE_BUTTON_LEFT), RIGHT(GLFW.GLFW_MOUSE_BUTTON_RIGHT), MIDDLE(GLFW.GLFW_MOUSE_BUTTON_MIDDLE)
}

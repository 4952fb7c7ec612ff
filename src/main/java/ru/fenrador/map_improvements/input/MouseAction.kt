package ru.fenrador.map_improvements.input

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
enum class MouseAction(val code: Int) {
    /**
     * DOWN is bound to the right button and UP to the left.
     */
    DOWN(GLFW.GLFW_MOUSE_BUTTON_RIGHT),
    UP(GLFW.GLFW_MOUSE_BUTTON_LEFT)
}

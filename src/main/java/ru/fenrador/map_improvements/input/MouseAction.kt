package ru.fenrador.map_improvements.input

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
enum class MouseAction(val code: Int) {
    /**
     * Codes are GLFW's press and release actions.
     */
    DOWN(GLFW.GLFW_PRESS),
    UP(GLFW.GLFW_RELEASE)
}

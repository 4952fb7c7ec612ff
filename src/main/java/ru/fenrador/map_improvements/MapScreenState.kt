/*
 * Shared client-side state for map drawing. While isMapAtlasRendering is true, onRender copies the
 * matrix read from matrices into mapMatrix under that map id, replacing any earlier entry.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_4587
import org.joml.Matrix4f

@Environment(EnvType.CLIENT)
object MapScreenState {
    var isMapAtlasRendering = false
    var mapMatrix = mutableMapOf<Int, Matrix4f>()
    var mapScreenOverlay: MapScreenOverlay? = null

    fun onRender(matrices: class_4587, mapId: Int) {
        if (isMapAtlasRendering) {
            val mvpMatrix = Matrix4f()
            mvpMatrix.set(matrices.method_23760().method_23761())
            mapMatrix[mapId] = mvpMatrix
        }
    }
}

/*
 * Sets up the transform for a map held in first person and hands drawing to the game's map
 * renderer. renderFirstPersonMap rotates and scales matrices so the 0..128 map square fits the
 * hand, looks up the map by the stack's id, and draws a backdrop quad only when enhanced rendering
 * is off.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_7833
import ru.fenrador.map_improvements.MinecraftExtension
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad

/**
 * Renders a map held in first person.
 */
@Environment(EnvType.CLIENT)
object HeldItemRendererCustom {
    private val config = ModConfigProvider.config

    fun renderFirstPersonMap(
        matrices: class_4587, vertexConsumers: class_4597, light: Int, itemStack: class_1799, mapBackground: class_1921, mapBackgroundCheckerboard: class_1921
    ) {
        val client = class_310.method_1551()
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f))
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180f))
        matrices.method_22905(0.38f, 0.38f, 0.38f)
        matrices.method_46416(-0.5f, -0.5f, 0.0f)
        // 0.0078125 is 1/128, so the 128-unit map square becomes one unit wide before the 0.38
        // scale: 128 * 0.0078125 = 1.
        matrices.method_22905(0.0078125f, 0.0078125f, 0.0078125f)

        val mapIdRaw = MinecraftExtension.getMapIdByStack(itemStack) ?: return
        // This return also guards the !! below; on either early return the matrix changes above
        // stay applied.
        client.field_1687 ?: return
        val mapId = MinecraftExtension.createMapId(mapIdRaw)
        val mapState = MinecraftExtension.getMapById(client.field_1687!!, mapId)

        if (!config.enableEnhancedRendering) {
            // The -7..135 quad extends 7 units past each edge of the map square; mapBackground is
            // chosen when no map data is found.
            val renderType = if (mapState == null) mapBackground else mapBackgroundCheckerboard
            MinecraftClientExtension.drawQuad(
                matrices, vertexConsumers, light, renderType, toQuad(Box2f(Vector2f(-7f), Vector2f(135f))), 0f
            )
        }
        mapState ?: return

        client.field_1773.method_3194().method_1773(matrices, vertexConsumers, mapId, mapState, false, light)
    }
}

/*
 * Draws a map held in first person. It applies a fixed set of matrix changes, then resolves the
 * stack's map id and the map state in the client world. When enhanced rendering is off, it draws a
 * background quad first. It then lets the map renderer draw the map itself, with
 * MapRendererState.drawMapBaseWithBorder set only for that call. It returns without drawing
 * anything when the stack has no map id or the client world is null.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_310
import net.minecraft.class_330
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_7833
import ru.fenrador.map_improvements.MinecraftExtension
import ru.fenrador.map_improvements.config.ModConfig
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.version_specific.MinecraftClientExtension
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad

@Environment(EnvType.CLIENT)
object HeldItemRendererCustom {
    /**
     * Read once, when the object is first used. Later changes to the provider would not show up
     * here unless ModConfigProvider.config returns the same mutable instance.
     */
    private val config: ModConfig = ModConfigProvider.config


    fun renderFirstPersonMap(matrices: class_4587, vertexConsumers: class_4597, light: Int, itemStack: class_1799, mapBackground: class_1921, mapBackgroundCheckerboard: class_1921) {
        val client = class_310.method_1551()
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f))
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0f))
        matrices.method_22905(0.38f, 0.38f, 0.38f)
        matrices.method_46416(-0.5f, -0.5f, 0.0f)
        // 0.0078125 is exactly 1/128, the same 128-unit span that MapMarkerRender uses as the map
        // area.
        matrices.method_22905(0.0078125f, 0.0078125f, 0.0078125f)
        // The transforms above are applied before these early returns, so they stay on `matrices`
        // even when nothing is drawn.
        val mapIdRaw = MinecraftExtension.getMapIdByStack(itemStack) ?: return
        if (client.field_1687 == null) return
        val mapId = MinecraftExtension.createMapId(mapIdRaw)
        // The `!!` cannot fail here because of the null check two lines up.
        val mapState = MinecraftExtension.getMapById(client.field_1687!!, mapId)

        if (!config.enableEnhancedRendering) {
            // mapBackground is used when no state is found for the id, and the checkerboard
            // variant when one is found.
            val renderType = if (mapState == null)
                mapBackground
            else
                mapBackgroundCheckerboard

            MinecraftClientExtension.drawQuad(
                matrices, vertexConsumers, light,
                renderType,
                toQuad(Box2f(Vector2f(-7.0f), Vector2f(135.0f))).convert { it.expand(0f) },
                toQuad(Box2f.ONE),
                ABGRColor.WHITE
            )
        }

        if (mapState != null) {
            // Set right before method_1773 and cleared right after it, so only that one draw sees
            // the flag as true.
            MapRendererState.drawMapBaseWithBorder = true
            val mapRenderer: class_330 = client.field_1773.method_3194()
            mapRenderer.method_1773(matrices, vertexConsumers, mapId, mapState, false, light)
            MapRendererState.drawMapBaseWithBorder = false
        }
    }
}

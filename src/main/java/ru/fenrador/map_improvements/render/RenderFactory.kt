/*
 * Bundles the matrices, vertex consumers and light for one draw pass, so that marker code can call
 * drawQuad and drawText without passing them each time. It also builds textured render layers that
 * differ only in name and transparency setting. Every create call builds a new layer object, and
 * MapMarkerRender makes one per texture group per pass.
 */
package ru.fenrador.map_improvements.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4668
import ru.fenrador.map_improvements.config.ModConfig
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.version_specific.MinecraftClientExtension
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.geometry.Quad
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad

@Environment(EnvType.CLIENT)
class RenderFactory(
    val config: ModConfig,
    val matrices: class_4587,
    val vertexConsumers: class_4597,
    val light: Int
) {
    fun createTransparentLayer(textureId: class_2960): class_1921.class_4687 {
        return create("custom_transparent", textureId, true)
    }

    fun createSolidLayer(textureId: class_2960): class_1921.class_4687 {
        return create("custom_solid", textureId, false)
    }

    /**
     * Only the layer name and the choice between field_21370 and field_21364 depend on the
     * arguments. All other settings are shared by both layer kinds.
     */
    private fun create(name: String, textureId: class_2960, transparent: Boolean): class_1921.class_4687 {
        return class_1921.method_24049(
            name,
            class_290.field_20888,
            class_293.class_5596.field_27382,
            256,
            false,
            true,
            class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29427)
                .method_34577(class_4668.class_4683(textureId, false, false))
                .method_23615(if (transparent) class_4668.field_21370 else class_4668.field_21364)
                .method_23604(class_4668.field_21348)
                .method_23616(class_4668.field_21349)
                .method_23608(class_4668.field_21383)
                .method_23617(false)
        )
    }

    fun drawQuad(renderType: class_1921, vertices: Quad<Vector2f>, zOffset: Float, textures: Quad<Vector2f> = toQuad(Box2f.ONE), color: ABGRColor = ABGRColor.WHITE) {
        // The 2D vertices get zOffset as their z value, so one Quad shape can be drawn at
        // different depths.
        MinecraftClientExtension.drawQuad(matrices, vertexConsumers, light, renderType, vertices.convert { it.expand(zOffset) }, textures, color)
    }

    fun drawText(text: String, foreground: ABGRColor, background: ABGRColor = ABGRColor.TRANSPARENT, autoCenter: Boolean = false) {
        MinecraftClientExtension.drawText(matrices, vertexConsumers, light,text, foreground, background, autoCenter)
    }
}

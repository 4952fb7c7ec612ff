/*
 * Holds the matrices, vertex consumers and light for one draw and turns texture identifiers into
 * render layers and quads into draw calls. Callers get a layer from createSolid or
 * createTransparent and pass it to drawQuad. Every call on one instance uses the same matrices, so
 * transforms a caller applies to matrices affect the quads it draws next.
 */
package ru.fenrador

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4668
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.geometry.Quad
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad

@Environment(EnvType.CLIENT)
class RenderFactory(
    val matrices: class_4587, val vertexConsumers: class_4597, val light: Int
) {
    fun createTransparent(textureId: class_2960): class_1921.class_4687 {
        return create("custom_transparent", textureId, true)
    }
    fun createSolid(textureId: class_2960): class_1921.class_4687 {
        return create("custom_solid", textureId, false)
    }
    /**
     * A new layer is built on each call; the two variants differ only in name and the argument
     * given to method_23615, and every other setting, 256 included, is fixed.
     */
    private fun create(name: String, textureId: class_2960, transparent:Boolean): class_1921.class_4687 {
        return class_1921.method_24049(
            name, class_290.field_20888, class_293.class_5596.field_27382, 256, false, true, class_1921.class_4688.method_23598().method_34578(
                class_4668.field_29427
            ).method_34577(class_4668.class_4683(textureId, false, false))
                .method_23615(if(transparent) class_4668.field_21370 else class_4668.field_21364)
                .method_23604(class_4668.field_21348).method_23616(class_4668.field_21349)
                .method_23608(class_4668.field_21383).method_23617(false)
        )
    }


    /**
     * Every quad is drawn with the light value this factory was created with, at depth zOffset,
     * with the whole texture and no tint.
     */
    fun drawQuad(renderType: class_1921, area: Quad<Vector2f>, zOffset: Float) {
        // convert applies expand(zOffset) to each 2D corner to give the positions, and Box2f.ONE
        // as a quad gives the texture coordinates.
        MinecraftClientExtension.drawQuad(matrices, vertexConsumers, light, renderType, area.convert { it.expand(zOffset) }, toQuad(Box2f.ONE), ABGRColor.WHITE)
    }

}

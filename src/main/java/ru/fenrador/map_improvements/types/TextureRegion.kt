/*
 * Describes a rectangular part of a texture by a UV range and the texture's pixel size.
 */
package ru.fenrador.map_improvements.types

import net.minecraft.class_2960
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

/**
 * @param uvRegion range (0f..1f)
 */
data class TextureRegion(val textureId:class_2960, val textureSize: Vector2i, val uvRegion: Box2f) {
    /**
     * Scales both UV corners by the texture size and subtracts one from max, so UV 0..1 on 16x16
     * gives pixels 0..15.
     */
    val pixelArea: Box2i
        get() = Box2f(
            uvRegion.min * textureSize.toVector2f(),
            uvRegion.max * textureSize.toVector2f() - Vector2f.ONE,
        ).toBox2i()!!
}

/*
 * Defines two icon regions taken from the same texture with the same 64 by 64 size pair.
 */
package ru.fenrador.map_improvements.types

import net.minecraft.class_2960
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

object TextureRegionSample {
    val ARROW = TextureRegion(
        class_2960("map_improvements", "textures/icons.png"),
        Vector2i(64, 64),
        Box2f(
            Vector2f(0f, 0f),
            Vector2f(0.25f, 0.25f)
        )
    )

    /**
     * Sits right beside ARROW, spanning 0.25..0.5 horizontally over the same 0..0.25 vertical
     * band.
     */
    val DIAMOND = TextureRegion(
        class_2960("map_improvements", "textures/icons.png"),
        Vector2i(64, 64),
        Box2f(
            Vector2f(0.25f, 0f),
            Vector2f(0.5f, 0.25f)
        )
    )
}

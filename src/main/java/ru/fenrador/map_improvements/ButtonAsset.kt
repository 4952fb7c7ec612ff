/*
 * Defines four toggle-button skins, all cut from the same 32×128 texture sheet
 * "map_improvements:textures/buttons.png". Each skin gets four regions whose second vector is
 * always (0.5, 0.125), and 0.5 of 32 and 0.125 of 128 both equal 16. So the sheet splits into two
 * columns of eight rows. Each skin uses two neighbouring rows: its first two regions lie at x 0.5
 * and its last two at x 0, and in each pair the higher row comes first.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import ru.fenrador.map_improvements.gui.ToggleButtonWidget
import ru.fenrador.map_improvements.types.TextureRegion
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

/**
 * Fabric loads this object only in the client environment, so only client-side code may reference
 * it.
 */
@Environment(EnvType.CLIENT)
object ButtonAsset {

    /**
     * Uses rows 1 and 0 (y 0.125 and 0): the x 0.5 column at row 1, then row 0, then the x 0
     * column at row 1, then row 0.
     */
    val surfaceButton = ToggleButtonWidget.Skin(
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 1f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 0f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 1f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 0f), Vector2f(0.5f, 0.125f))
        )
        )

    /**
     * Same pattern as the surface skin, shifted down to rows 3 and 2 (y 0.375 and 0.25).
     */
    val caveButton = ToggleButtonWidget.Skin(
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 3f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 2f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 3f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 2f), Vector2f(0.5f, 0.125f))
    )
    )

    /**
     * Uses rows 5 and 4 (y 0.625 and 0.5), in the same column and row order.
     */
    val autoButton = ToggleButtonWidget.Skin(
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 5f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 4f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 5f), Vector2f(0.5f, 0.125f))
    ),
        TextureRegion(
        class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 4f), Vector2f(0.5f, 0.125f))
    )
    )


    /**
     * Uses the last two rows, 7 and 6 (y 0.875 and 0.75), so all eight rows of the sheet are now
     * in use.
     */
    val showMarkerButton = ToggleButtonWidget.Skin(
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 7f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0.5f, 0.125f * 6f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 7f), Vector2f(0.5f, 0.125f))
        ),
        TextureRegion(
            class_2960("map_improvements", "textures/buttons.png"), Vector2i(32, 128), Box2f.byDimension(Vector2f(0f, 0.125f * 6f), Vector2f(0.5f, 0.125f))
        )
    )
}

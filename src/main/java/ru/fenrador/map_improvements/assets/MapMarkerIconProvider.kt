/*
 * Defines eleven map marker icons, each with an id, a display symbol and a quarter-by-quarter cell
 * of the same icons.png texture, plus a list of marker colors. ICONS holds the icons in search
 * order. Both lookups scan it and fall back to ARROW when nothing matches.
 */
package ru.fenrador.map_improvements.assets

import net.minecraft.class_2960

import ru.fenrador.map_improvements.types.MapMarkerIcon
import ru.fenrador.map_improvements.types.TextureRegion
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

object MapMarkerIconProvider {
    /**
     * Every region below shares this size, since all icons are cut from one texture.
     */
    private val iconTextureSize = Vector2i(64, 64)

    /**
     * Cells step by 0.25 along each axis, four to a row. ARROW to BONE fill the first row, CHEST
     * to MINE the second, and CIRCLE to TRIANGLE the first three cells of the third. Ids run from
     * 1 to 11 without repeats.
     */
    val ARROW = MapMarkerIcon(1, "→", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0f, 0f), Vector2f(0.25f, 0.25f))))
    val DIAMOND = MapMarkerIcon(2, "💎", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.25f, 0f), Vector2f(0.25f, 0.25f))))
    val HOUSE = MapMarkerIcon(3, "🏠", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.5f, 0f), Vector2f(0.25f, 0.25f))))
    val BONE = MapMarkerIcon(4, "💀", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.75f, 0f), Vector2f(0.25f, 0.25f))))
    val CHEST = MapMarkerIcon(5, "🧰", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0f, 0.25f), Vector2f(0.25f, 0.25f))))
    val CROSS = MapMarkerIcon(6, "❌", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.25f, 0.25f), Vector2f(0.25f, 0.25f))))
    val QUEST = MapMarkerIcon(7, "❓", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.5f, 0.25f), Vector2f(0.25f, 0.25f))))
    val MINE = MapMarkerIcon(8, "⛏", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.75f, 0.25f), Vector2f(0.25f, 0.25f))))
    val CIRCLE = MapMarkerIcon(9, "●", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0f, 0.5f), Vector2f(0.25f, 0.25f))))
    val QUAD = MapMarkerIcon(10, "■", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.25f, 0.5f), Vector2f(0.25f, 0.25f))))
    val TRIANGLE = MapMarkerIcon(11, "▲", TextureRegion(class_2960("map_improvements", "textures/icons.png"), iconTextureSize, Box2f.byDimension(Vector2f(0.5f, 0.5f), Vector2f(0.25f, 0.25f))))

    /**
     * The list has eleven entries, and nothing in this object ties a color to a particular icon.
     */
    val COLORS = listOf(ABGRColor.WHITE, ABGRColor.RED, ABGRColor.GREEN, ABGRColor.BLUE, ABGRColor.YELLOW, ABGRColor.ORANGE, ABGRColor.PINK, ABGRColor.PURPLE, ABGRColor.MAGENTA, ABGRColor.GRAY, ABGRColor.BLACK)

    /**
     * An icon left out of this list can never be returned by either lookup, except as DEFAULT.
     */
    val ICONS = listOf(
        ARROW, DIAMOND, HOUSE, BONE, CHEST, CROSS, QUEST, MINE, CIRCLE, QUAD, TRIANGLE
    )

    val DEFAULT = ARROW

    fun getById(iconId: Int): MapMarkerIcon {
        // Ids are unique, so the first match is the only match. An id such as 0 or 12 yields
        // ARROW.
        return ICONS.firstOrNull { it.iconId == iconId } ?: DEFAULT
    }

    fun getByRegion(region: TextureRegion): MapMarkerIcon {
        // A region is found only if it compares equal to one of the stored regions; any other
        // region yields ARROW.
        return ICONS.firstOrNull { it.region == region } ?: DEFAULT
    }
}

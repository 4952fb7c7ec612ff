/*
 * Derives a map's world footprint from its map data. scale is 2 to the power of field_119, and the
 * 128-pixel map covers 128 × scale blocks centered on (field_116, field_115), as an inclusive box.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_1937
import net.minecraft.class_22

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

class MapContext(
    val mapData: class_22,
    val level: class_1937,
) {
    val scale = 1 shl mapData.field_119.toInt()
    val mapSizeLocal = Vector2i(128)
    val mapCenter = Vector2i(mapData.field_116, mapData.field_115)
    val mapRange = (mapSizeLocal * scale) / 2
    /**
     * max subtracts one because the box is inclusive: scale 1 and center 0 give -64..63, which is
     * exactly 128 blocks.
     */
    val mapArea = Box2i(
        min = mapCenter - mapRange,
        max = mapCenter + mapRange - Vector2i.ONE,
    )

    /**
     * Example at scale 2 with min -128: world x -128 maps to 0, 127 maps to 127, and -129 to -1.
     */
    fun worldPosToMapPos(worldPos: Vector2i): Vector2i {
        val mapPos = worldPos - mapArea.min
        // floorDiv rounds down rather than toward zero, which keeps positions just past min at
        // negative pixels.
        return Vector2i(Math.floorDiv(mapPos.x, scale), Math.floorDiv(mapPos.y, scale))
    }
}

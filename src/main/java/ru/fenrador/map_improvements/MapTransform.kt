/*
 * Converts world positions to a map's 128 by 128 pixel grid and tests whether they fall inside it;
 * the float check allows up to 127 inclusive, the integer check rounds first.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_22
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

object MapTransform {
    fun isInside(worldPos: Vector3f, mapState: class_22): Boolean {
        val mapPos = worldToMapCoordinates(worldPos, mapState)
        return (0f <= mapPos.x && mapPos.x <= 127f) && (0f <= mapPos.y && mapPos.y <= 127f)
    }


    fun isInside(worldPos: Vector3i, mapState: class_22): Boolean {
        val mapPos: Vector2i = worldToMapCoordinates(worldPos.toVector3f(), mapState).roundToVector2i()
        return (0 <= mapPos.x && mapPos.x < 128) && (0 <= mapPos.y && mapPos.y < 128)
    }

    /**
     * Scale is 2 to the power field_119; e.g. field_119 = 2 gives 4, so a point 100 blocks past
     * field_116 lands at x = 64 + 25 = 89. World z becomes the result's y.
     */
    fun worldToMapCoordinates(worldPos: Vector3f, mapState: class_22): Vector2f {
        val scale = 1 shl mapState.field_119.toInt()
        val mapX = 64 + (worldPos.x - mapState.field_116) / scale
        val mapZ = 64 + (worldPos.z - mapState.field_115) / scale
        return Vector2f(mapX, mapZ)
    }
}

package ru.fenrador.math.axis_aligned.float32

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.float32.Vector2f

/**
 * Area from min to max.
 */
data class Box2f(val min: Vector2f, val max: Vector2f) {
    /** Edges count as inside. */
    fun isInside(point: Vector2f) = min.x <= point.x && point.x <= max.x && min.y <= point.y && point.y <= max.y

    /** Corners rounded to the nearest cell; null when the rounded max lies below the rounded min. */
    fun toBox2i(): Box2i? {
        val box = Box2i(min.roundToVector2i(), max.roundToVector2i())
        return if (box.min.lessOrEq(box.max)) box else null
    }

    companion object {
        val ONE = Box2f(Vector2f.ZERO, Vector2f.ONE)

        fun byDimension(min: Vector2f, dimension: Vector2f) = Box2f(min, min + dimension)
    }
}

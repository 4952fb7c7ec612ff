/*
 * Immutable 2D float vector with per-component arithmetic, Euclidean distance, and conversion to
 * integer or 3D vectors. Every operation returns a new instance.
 */
package ru.fenrador.math.vector.float32

import kotlin.math.roundToInt
import kotlin.math.sqrt
import ru.fenrador.math.vector.int32.Vector2i

data class Vector2f(val x: Float, val y: Float) {
    constructor(value: Float) : this(value, value)

    operator fun plus(other: Vector2f) = Vector2f(x + other.x, y + other.y)
    operator fun minus(other: Vector2f) = Vector2f(x - other.x, y - other.y)
    operator fun times(other: Vector2f) = Vector2f(x * other.x, y * other.y)
    operator fun times(value: Float) = Vector2f(x * value, y * value)
    /**
     * Divides per component, so a zero component in other gives infinity or NaN under Float rules.
     */
    operator fun div(other: Vector2f) = Vector2f(x / other.x, y / other.y)

    /**
     * Straight-line distance: (0,0) to (3,4) gives 5.
     */
    fun distTo(other: Vector2f): Float {
        val dx = x - other.x
        val dy = y - other.y
        return sqrt(dx * dx + dy * dy)
    }

    /** Rounds each component half up. */
    fun roundToVector2i() = Vector2i(x.roundToInt(), y.roundToInt())

    /** Adds z as a third component. */
    fun expand(z: Float) = Vector3f(x, y, z)

    companion object {
        val ZERO = Vector2f(0f)
        val ONE = Vector2f(1f)
    }
}

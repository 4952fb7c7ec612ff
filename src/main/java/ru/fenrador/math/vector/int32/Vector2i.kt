package ru.fenrador.math.vector.int32

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import ru.fenrador.math.vector.float32.Vector2f

data class Vector2i(val x: Int, val y: Int) {
    constructor(value: Int) : this(value, value)

    operator fun plus(other: Vector2i) = Vector2i(x + other.x, y + other.y)
    operator fun minus(other: Vector2i) = Vector2i(x - other.x, y - other.y)
    operator fun times(value: Int) = Vector2i(x * value, y * value)
    /** Truncates toward zero, like Int division. */
    operator fun div(value: Int) = Vector2i(x / value, y / value)

    fun distTo(other: Vector2i): Double {
        val dx = (x - other.x).toDouble()
        val dy = (y - other.y).toDouble()
        return sqrt(dx * dx + dy * dy)
    }

    /** Comparisons hold only when they hold for every component. */
    fun less(other: Vector2i) = x < other.x && y < other.y
    fun lessOrEq(other: Vector2i) = x <= other.x && y <= other.y
    fun greaterOrEq(other: Vector2i) = x >= other.x && y >= other.y

    /** Component-wise maximum. */
    fun upper(other: Vector2i) = Vector2i(max(x, other.x), max(y, other.y))
    /** Component-wise minimum. */
    fun lower(other: Vector2i) = Vector2i(min(x, other.x), min(y, other.y))

    /** Number of cells in an area of this size. */
    fun volume() = x * y

    fun toVector2f() = Vector2f(x.toFloat(), y.toFloat())

    companion object {
        val ZERO = Vector2i(0)
        val ONE = Vector2i(1)
    }
}

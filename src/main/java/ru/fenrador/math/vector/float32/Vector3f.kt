package ru.fenrador.math.vector.float32

import kotlin.math.roundToInt
import kotlin.math.sqrt
import ru.fenrador.math.vector.int32.Vector3i

data class Vector3f(val x: Float, val y: Float, val z: Float) {
    operator fun plus(other: Vector3f) = Vector3f(x + other.x, y + other.y, z + other.z)
    operator fun times(value: Float) = Vector3f(x * value, y * value, z * value)
    operator fun times(value: Int) = times(value.toFloat())
    operator fun div(value: Float) = Vector3f(x / value, y / value, z / value)

    fun dot(other: Vector3f) = x * other.x + y * other.y + z * other.z
    fun length() = sqrt(dot(this))
    /** Same direction at length 1; the zero vector has no direction and gives NaN. */
    fun normalize() = this / length()

    fun roundToVector3i() = Vector3i(x.roundToInt(), y.roundToInt(), z.roundToInt())

    /** Adds w as a fourth component. */
    fun expand(w: Float) = Vector4f(x, y, z, w)

    companion object {
        val ONE = Vector3f(1f, 1f, 1f)
        val Z = Vector3f(0f, 0f, 1f)
    }
}

/*
 * Immutable four-float vector. xyz keeps x, y and z and drops w without dividing by it.
 */
package ru.fenrador.math.vector.float32

data class Vector4f(val x: Float, val y: Float, val z: Float, val w: Float) {
    operator fun plus(other: Vector4f) = Vector4f(x + other.x, y + other.y, z + other.z, w + other.w)
    operator fun times(value: Float) = Vector4f(x * value, y * value, z * value, w * value)
    operator fun div(value: Float) = Vector4f(x / value, y / value, z / value, w / value)

    val xyz get() = Vector3f(x, y, z)
}

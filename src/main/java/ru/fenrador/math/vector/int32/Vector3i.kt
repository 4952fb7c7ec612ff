/*
 * Immutable 3D integer vector that adds, subtracts and negates per component. It also gives
 * absolute, sign and horizontal xz views and measures length and distance in Double, so squared
 * components cannot overflow Int.
 */
package ru.fenrador.math.vector.int32

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign
import kotlin.math.sqrt
import ru.fenrador.math.vector.float32.Vector3f

data class Vector3i(val x: Int, val y: Int, val z: Int) {
    constructor(value: Int) : this(value, value, value)

    operator fun plus(other: Vector3i) = Vector3i(x + other.x, y + other.y, z + other.z)
    operator fun minus(other: Vector3i) = Vector3i(x - other.x, y - other.y, z - other.z)
    operator fun unaryMinus() = Vector3i(-x, -y, -z)

    /** Horizontal part: x and z, with z in the result's y. */
    val xz get() = Vector2i(x, z)
    val absoluteValue get() = Vector3i(abs(x), abs(y), abs(z))
    /** Component-wise sign: -1, 0 or 1. */
    val sign get() = Vector3i(x.sign, y.sign, z.sign)

    /** Largest absolute component. */
    fun absoluteMaximum() = max(abs(x), max(abs(y), abs(z)))

    /**
     * Each component becomes Double before squaring, so (3,4,0) gives 5.0 with no Int product.
     */
    fun length(): Double {
        val dx = x.toDouble()
        val dy = y.toDouble()
        val dz = z.toDouble()
        return sqrt(dx * dx + dy * dy + dz * dz)
    }

    /**
     * Length of the difference: (1,1,1) to (4,5,1) gives 5.0.
     */
    fun distTo(other: Vector3i) = (this - other).length()

    fun toVector3f() = Vector3f(x.toFloat(), y.toFloat(), z.toFloat())

    companion object {
        val ZERO = Vector3i(0)
        val ONE = Vector3i(1)
        val Y = Vector3i(0, 1, 0)
    }
}

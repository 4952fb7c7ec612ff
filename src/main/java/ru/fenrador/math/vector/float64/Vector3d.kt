/*
 * Double 3D vector whose two methods turn it into an Int or a Float vector.
 */
package ru.fenrador.math.vector.float64

import kotlin.math.roundToInt
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.int32.Vector3i

data class Vector3d(val x: Double, val y: Double, val z: Double) {
    /** Rounds each component half up. */
    fun roundToVector3i() = Vector3i(x.roundToInt(), y.roundToInt(), z.roundToInt())

    /**
     * Narrows each component to Float and loses the extra precision.
     */
    fun toVector3f() = Vector3f(x.toFloat(), y.toFloat(), z.toFloat())
}

package ru.fenrador.math.quaternion.float32

import kotlin.math.cos
import kotlin.math.sin
import ru.fenrador.math.angle.float32.RadianFloat
import ru.fenrador.math.vector.float32.Vector3f

data class QuaternionFloat(val x: Float, val y: Float, val z: Float, val w: Float) {
    companion object {
        /** Rotation by angle about axis (right-handed); the axis need not be of length 1. */
        fun fromAxisAngle(axis: Vector3f, angle: RadianFloat): QuaternionFloat {
            val half = angle.value / 2f
            val v = axis.normalize() * sin(half)
            return QuaternionFloat(v.x, v.y, v.z, cos(half))
        }
    }
}

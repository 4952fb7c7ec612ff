/*
 * Degree angle that converts to radians by way of a Double.
 */
package ru.fenrador.math.angle.float32

data class DegreeFloat(val value: Float) {
    fun toRadian() = RadianFloat(Math.toRadians(value.toDouble()).toFloat())
}

/*
 * Float angle in radians, kept as given with no wrapping or check.
 */
package ru.fenrador.math.angle.float32

data class RadianFloat(val value: Float)

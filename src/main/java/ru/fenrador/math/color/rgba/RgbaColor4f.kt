package ru.fenrador.math.color.rgba

/**
 * Colour with channels as floats, 0..1 in range.
 */
data class RgbaColor4f(val red: Float, val green: Float, val blue: Float, val alpha: Float)

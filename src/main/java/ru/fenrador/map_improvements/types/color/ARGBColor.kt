/*
 * Packs channels as 0xAARRGGBB with alpha in the top byte. It converts to ABGRColor or a Vector4f
 * by channel, so the colour is kept while the bit order changes.
 */
package ru.fenrador.map_improvements.types.color

import ru.fenrador.math.vector.float32.Vector4f

/**
 * ARGB full color representation (Android ARGB format)
 * Format: 0xAARRGGBB (alpha in high byte, then red, green, blue)
 */
data class ARGBColor(val value: Int) {
    constructor(red: Int, green: Int, blue: Int, alpha: Int = 0xff) : this(
        ((alpha and 0xFF) shl 24) or
                ((red and 0xFF) shl 16) or
                ((green and 0xFF) shl 8) or
                ((blue and 0xFF))
    )

    val a get() = (value shr 24) and 0xff
    val r get() = (value shr 16) and 0xff
    val g get() = (value shr 8) and 0xff
    val b get() = (value shr 0) and 0xff

    fun toVector4f(): Vector4f = Vector4f(r / 255f, g / 255f, b / 255f, a / 255f)
    fun toABGR(): ABGRColor {
        return ABGRColor(r, g, b, a)
    }

    companion object {
        /**
         * Truncates, and components outside 0..1 wrap through the mask, so x of 1.2 gives red 50.
         */
        fun Vector4f.toARGB(): ARGBColor {
            return ARGBColor(
                (x * 255).toInt(),
                (y * 255).toInt(),
                (z * 255).toInt(),
                (w * 255).toInt(),
            )
        }

    }
}

package ru.fenrador.map_improvements.types.color

import ru.fenrador.math.vector.float32.Vector4f

/**
 * RGBA color representation
 * Format: 0xRRGGBBAA (red in high byte, then green, blue, alpha)
 */
data class RGBAColor(val value: Int) {
    /**
     * Red fills the top byte, so value is negative when red is 0x80 or more.
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int = 0xff) : this(
        ((red and 0xFF) shl 24) or
                ((green and 0xFF) shl 16) or
                ((blue and 0xFF) shl 8) or
                ((alpha and 0xFF)),

    )

    /**
     * The mask drops the sign bits that shr copies from red.
     */
    val r get() = (value shr 24) and 0xff
    val g get() = (value shr 16) and 0xff
    val b get() = (value shr 8) and 0xff
    val a get() = (value shr 0) and 0xff

    fun toVector4f(): Vector4f = Vector4f(r / 255f, g / 255f, b / 255f, a / 255f)

    fun toABGR(): ABGRColor {
        return ABGRColor(r, g, b, a)
    }

    companion object {
        /**
         * Returns an ARGBColor. It truncates, and components outside 0..1 wrap.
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

/*
 * Packs four 8-bit channels into one Int, with alpha in the top byte and red in the bottom. It
 * converts to ARGB, RGBA and normalized Vector4f forms. The companion's mulRGBA, mulAlpha and
 * blendRGB each take the same path: Int to Vector4f, adjust, clamp to 0..1, then back through
 * Vector4f.toABGR, which truncates.
 */
package ru.fenrador.map_improvements.types.color

import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.float32.Vector4f
import kotlin.math.roundToInt

/**
 * ABGR color representation
 * Format: 0xAABBGGRR (alpha in high byte, then blue, green, red)
 */
data class ABGRColor(val value: Int) {
    /**
     * Each channel is masked to its low 8 bits before shifting, so values outside 0..255 wrap
     * instead of spilling into a neighbouring channel: red 256 stores 0 and red -1 stores 255.
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int = 0xff) : this(
        ((alpha and 0xFF) shl 24) or
                ((blue and 0xFF) shl 16) or
                ((green and 0xFF) shl 8) or
                ((red and 0xFF))
    )

    /** BGR color with alpha: blue in high byte, green middle, red low */
    constructor(bgr: Int, alpha: Int = 0xff) : this(
        bgr shr 0 and 0xff, // red
        bgr shr 8 and 0xff, // green
        bgr shr 16 and 0xff, // blue
        alpha
    )

    /**
     * The getters mask after shifting, so a negative packed value (alpha 0x80 or more) still
     * yields 0..255.
     */
    val a get() = (value shr 24) and 0xff
    val b get() = (value shr 16) and 0xff
    val g get() = (value shr 8) and 0xff
    val r get() = (value shr 0) and 0xff

    /** BGR color: blue in high byte, green middle, red low */
    val bgr
        get() = (b and 0xff shl 16) or
                (g and 0xff shl 8) or
                (r and 0xff)

    /**
     * Maps r, g, b, a to x, y, z, w as fractions of 255, and the companion helpers rely on this
     * order.
     */
    fun toVector4f(): Vector4f = Vector4f(r / 255f, g / 255f, b / 255f, a / 255f)

    /**
     * Moves channels, not bits, so the colour stays the same while the Int differs: opaque red
     * 0xFF0000FF becomes 0xFFFF0000.
     */
    fun toARGB(): ARGBColor {
        return ARGBColor(r, g, b, a)
    }

    fun toRGBA(): RGBAColor {
        return RGBAColor(r, g, b, a)
    }

    /**
     * Each colour channel is scaled, truncated toward zero and clamped, and alpha is kept as it
     * is: red 200 with tint 1.5 gives 300, which is stored as 255.
     */
    fun applyTint(tintR: Float, tintG: Float, tintB: Float): ABGRColor {
        return ABGRColor(
            red = (r * tintR).toInt().coerceIn(0..0xff),
            green = (g * tintG).toInt().coerceIn(0..0xff),
            blue = (b * tintB).toInt().coerceIn(0..0xff),
            alpha = a,
        )
    }

    companion object {
        fun of(abgr: Int): ABGRColor = ABGRColor(abgr)

        // Standard colors in ABGR format
        val TRANSPARENT = ABGRColor(0x00, 0x00, 0x00, 0x00)
        /**
         * Constants use the red-first constructor with its default alpha 0xFF, so each is opaque,
         * and only TRANSPARENT has alpha 0.
         */
        val WHITE = ABGRColor(0xFF, 0xFF, 0xFF)
        val RED = ABGRColor(0xFF, 0x00, 0x00)
        val GREEN = ABGRColor(0x00, 0xFF, 0x00)
        val BLUE = ABGRColor(0x00, 0x00, 0xFF)
        val YELLOW = ABGRColor(0xFF, 0xFF, 0x00)
        val ORANGE = ABGRColor(0xFF, 0xA5, 0x00)
        val PINK = ABGRColor(0xFF, 0xC0, 0xCB)
        val PURPLE = ABGRColor(0x80, 0x00, 0x80)
        val BROWN = ABGRColor(0x8B, 0x45, 0x13)
        val LIME = ABGRColor(0x32, 0xCD, 0x32)
        val CYAN = ABGRColor(0x00, 0xFF, 0xFF)
        val MAGENTA = ABGRColor(0xFF, 0x00, 0xFF)
        val LIGHT_GRAY = ABGRColor(0xD3, 0xD3, 0xD3)
        val GRAY = ABGRColor(0x80, 0x80, 0x80)
        val DARK_GRAY = ABGRColor(0x40, 0x40, 0x40)
        val BLACK = ABGRColor(0x00, 0x00, 0x00)

        /**
         * Holds the 16 opaque constants, and TRANSPARENT is left out.
         */
        val ALL_COLORS = listOf(
            WHITE, RED, GREEN, BLUE, YELLOW, ORANGE, PINK, PURPLE,
            BROWN, LIME, CYAN, MAGENTA, LIGHT_GRAY, GRAY, DARK_GRAY, BLACK
        )

        /**
         * Truncates, and components outside 0..1 wrap through the constructor's mask: 1.2 gives
         * 306, stored as 50, and 0.5 gives 127.
         */
        fun Vector4f.toABGR(): ABGRColor {
            return ABGRColor(
                (x * 255).toInt(),
                (y * 255).toInt(),
                (z * 255).toInt(),
                (w * 255).toInt(),
            )
        }


        fun Vector4f.coerceIn(range: ClosedFloatingPointRange<Float>): Vector4f {
            return Vector4f(
                x.coerceIn(range),
                y.coerceIn(range),
                z.coerceIn(range),
                w.coerceIn(range),
            )
        }

        fun Vector3f.coerceIn(range: ClosedFloatingPointRange<Float>): Vector3f {
            return Vector3f(
                x.coerceIn(range),
                y.coerceIn(range),
                z.coerceIn(range),
            )
        }

        fun RgbaColor4f.coerceIn(range: ClosedFloatingPointRange<Float>): RgbaColor4f {
            return RgbaColor4f(
                red.coerceIn(range),
                green.coerceIn(range),
                blue.coerceIn(range),
                alpha.coerceIn(range),
            )
        }

        /**
         * Scales alpha as well as the colour channels, and it is declared without operator, so it
         * is called by name.
         */
        fun RgbaColor4f.times(factor: Float): RgbaColor4f {
            return RgbaColor4f(
                red * factor,
                green * factor,
                blue * factor,
                alpha * factor,
            )
        }

        /**
         * Clamping to 0..1 after scaling keeps toABGR from wrapping, so brightened channels stop
         * at 255.
         */
        fun mulRGBA(color: ABGRColor, factor: Float): ABGRColor {
            val source = color.toVector4f()
            return source.times(factor).coerceIn(0f..1f).toABGR()
        }

        /**
         * Only w is scaled: alpha 255 with factor 0.5 gives 0.5, which becomes 127 after
         * truncation.
         */
        fun mulAlpha(color: ABGRColor, factor: Float): ABGRColor {
            val source = color.toVector4f()
            return source.copy(w = source.w * factor).coerceIn(0f..1f).toABGR()
        }


        /**
         * Unlike toABGR this rounds and does not clamp: alpha 0.5 gives 128, while 1.5 gives 383
         * and wraps to 127.
         */
        fun withAlpha(color: ABGRColor, alpha: Float): ABGRColor {
            return ABGRColor(color.r, color.g, color.b, (alpha * 255).roundToInt())
        }

        /**
         * Only the colour channels are mixed, the alphas of both inputs are ignored, and the result
         * is opaque. With alpha 0.25, foreground red 1 and background red 0 blend to 0.25, which
         * is 63.
         */
        fun blendRGB(background: ABGRColor, foreground: ABGRColor, alpha: Float): ABGRColor {
            val backgroundRGB = background.toVector4f().xyz
            val foregroundRGB = foreground.toVector4f().xyz
            // Clamping keeps both weights in 0..1 with a sum of 1, so the blend stays between the
            // two colours.
            val alphaFrom = alpha.coerceIn(0f..1f)
            val alphaTo = 1 - alphaFrom

            return (foregroundRGB * alphaFrom + backgroundRGB * alphaTo).coerceIn(0f..1f).expand(1f).toABGR()
        }
    }
}

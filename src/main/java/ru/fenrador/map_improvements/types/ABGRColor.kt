/*
 * Stores a color as one packed Int with red in the low byte and alpha in the high byte. The
 * constructors pack channels in, and the r, g, b, a getters unpack them. The companion's helpers
 * convert to a 0..1 float Vector4f, do the math there, clamp, and pack the result back through
 * toABGR. Named constants give common opaque colors plus TRANSPARENT.
 */
package ru.fenrador.map_improvements.types

import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.float32.Vector4f
import kotlin.math.roundToInt

/**
 * Color packed as [ABGR]: alpha in the highest byte, red in the lowest byte.
 */
data class ABGRColor(val value: Int) {
    /**
     * Each channel is masked to its low 8 bits, so out-of-range input wraps rather than clamps:
     * red 256 becomes 0. ABGRColor(255, 0, 0) packs to 0xFF0000FF.
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int = 255) : this(alpha.and(0xFF).shl(24) or blue.and(0xFF).shl(16) or green.and(0xFF).shl(8) or red.and(0xFF))
	/**
	 * Two Int arguments choose this constructor over the RGB one, which needs three. Blue is read
	 * from bits 16..23 and red from the low byte, so 0x0000FF gives opaque red.
	 */
	constructor(bgr: Int, alpha: Int = 255) : this(bgr.shr(0).and(0xFF), bgr.shr(8).and(0xFF), bgr.shr(16).and(0xFF), alpha)

    val r get() = value.shr(0).and(0xFF)
    val g get() = value.shr(8).and(0xFF)
    val b get() = value.shr(16).and(0xFF)
    val a get() = value.shr(24).and(0xFF)
    /**
     * Drops alpha, giving the same layout the bgr constructor takes, so ABGRColor(c.bgr, c.a)
     * rebuilds c.
     */
    val bgr get() = b.and(0xFF).shl(16) or g.and(0xFF).shl(8) or r.and(0xFF)
	
	fun toVector4f() = Vector4f(r / 255f, g / 255f, b / 255f, a / 255f)
	
    companion object {
        val TRANSPARENT = ABGRColor(0, 0, 0, 0)
        val WHITE = ABGRColor(255, 255, 255)
        val RED = ABGRColor(255, 0, 0)
        val GREEN = ABGRColor(0, 255, 0)
        val BLUE = ABGRColor(0, 0, 255)
        val YELLOW = ABGRColor(255, 255, 0)
        val ORANGE = ABGRColor(255, 165, 0)
        val PINK = ABGRColor(255, 192, 203)
        val PURPLE = ABGRColor(128, 0, 128)
        val BROWN = ABGRColor(139, 69, 19)
        val LIME = ABGRColor(50, 205, 50)
        val CYAN = ABGRColor(0, 255, 255)
        val MAGENTA = ABGRColor(255, 0, 255)
        val LIGHT_GRAY = ABGRColor(211, 211, 211)
        val GRAY = ABGRColor(128, 128, 128)
        val DARK_GRAY = ABGRColor(64, 64, 64)
        val BLACK = ABGRColor(0, 0, 0)

        // Holds the 16 opaque constants in fixed order; TRANSPARENT is left out.
        val ALL_COLORS =
            listOf(WHITE, RED, GREEN, BLUE, YELLOW, ORANGE, PINK, PURPLE, BROWN, LIME, CYAN, MAGENTA, LIGHT_GRAY, GRAY, DARK_GRAY, BLACK)

        fun of(abgr: Int): ABGRColor {
            return ABGRColor(abgr)
        }

		// Truncates rather than rounds, so 0.999 gives 254. Values above 1 are wrapped by the
		// constructor mask (1.5 gives 382, then 126), which is why the helpers clamp first.
		fun Vector4f.toABGR(): ABGRColor {
			return ABGRColor(
				(x * 255f).toInt(),
				(y * 255f).toInt(),
				(z * 255f).toInt(),
				(w * 255f).toInt())
		}
		
		fun Vector4f.coerceIn(range: ClosedFloatingPointRange<Float>): Vector4f {
			return Vector4f(x.coerceIn(range), y.coerceIn(range), z.coerceIn(range), w.coerceIn(range))
		}
		fun Vector3f.coerceIn(range: ClosedFloatingPointRange<Float>): Vector3f {
			return Vector3f(x.coerceIn(range), y.coerceIn(range), z.coerceIn(range))
		}
        fun RgbaColor4f.coerceIn(range: ClosedFloatingPointRange<Float>): RgbaColor4f {
			return RgbaColor4f(red.coerceIn(range), green.coerceIn(range), blue.coerceIn(range), alpha.coerceIn(range))
		}
        fun RgbaColor4f.times(scale: Float): RgbaColor4f {
			return RgbaColor4f(red * scale, green * scale, blue * scale, alpha * scale)
		}
		
		/**
		 * Apply factor: constrain(original * factor, 0..1)
		 */
		fun mulRGBA(color: ABGRColor, factor: Float): ABGRColor {
			val vector = color.toVector4f()
			// Alpha is scaled too. WHITE with factor 0.5 gives 127 in every channel, including
			// alpha.
			return (vector * factor).coerceIn(0f..1f).toABGR()
		}
		
		/**
		 * Multiplies only the alpha channel by factor, constrained to 0..1
		 */
		fun mulAlpha(color: ABGRColor, factor: Float): ABGRColor {
			val vector = color.toVector4f()
			// The channels are clamped even though only alpha changed, and all four are then
			// truncated by toABGR.
			return vector.copy(w = vector.w * factor)
					.coerceIn(0f..1f)
					.toABGR()
		}
	
		/**
		 * Returns this color with the given alpha.
		 */
		fun ABGRColor.withAlpha(alpha:Float):ABGRColor {
			// Rounds, unlike toABGR, so 0.5 gives 128. Alpha is not clamped.
			return ABGRColor(r, g, b, (alpha * 255).roundToInt())
		}
		
		/**
		 * Apply alpha for foreground and blend with background (ignore alpha in background); the result is opaque
		 */
		fun blendRGB(background:ABGRColor, foreground:ABGRColor, alpha:Float):ABGRColor {
			val bc = background.toVector4f().xyz
			val fc = foreground.toVector4f().xyz
			val fa = alpha.coerceIn(0f..1f)
			val ba = 1f - fa
			// Black background, white foreground and alpha 0.5 give 0.5 per channel, which packs
			// to 127. The 1f becomes alpha 255.
			return (fc*fa + bc*ba).coerceIn(0f..1f).expand(1f).toABGR()
		}
    }
}

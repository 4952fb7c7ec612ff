/*
 * Fades map pixels with distance from viewPosition: alpha stays unchanged up to fadeStart, then
 * falls linearly to zero at fadeFinish.
 */
package ru.fenrador.map_improvements.composite.effect

import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.int32.Vector2i

class MapDistanceEffect(val viewPosition:Vector2i, val fadeStart:Int, val fadeFinish:Int): MapColorEffect {
    override fun calculate(context: RGBAMapDrawerContext,source: ABGRColor): ABGRColor {
        val position = context.column.worldPos
        val distance = position.distTo(viewPosition)
        if (distance <= fadeStart) return source

        // With start 100, finish 200 and distance 150, the factor is 0.5; past fadeFinish it
        // clamps to 0.
        val factor = 1f - (distance - fadeStart).toFloat() / (fadeFinish - fadeStart)
        return ABGRColor.mulAlpha(source, factor.coerceIn(0f, 1f))
    }
}

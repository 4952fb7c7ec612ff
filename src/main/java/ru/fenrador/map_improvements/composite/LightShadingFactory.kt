/*
 * Computes a shading factor for one map position from how its neighbours' heights compare with its
 * own. A neighbour counts only when dz > dx, and its weight grows toward -X/+Z and shrinks with
 * distance. Each height difference is divided by maxHeightDiff and clamped to [-1, 1] before the
 * weighted average is taken.
 */
package ru.fenrador.map_improvements.composite

import ru.fenrador.math.vector.int32.Vector2i
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.sqrt

object LightShadingFactory {
    /**
     * Вычисляет фактор освещения на основе разницы высот
     */
    fun getDirectionalShading(
        position: Vector2i,
        sampleRange: Int,
        maxHeightDiff: Int,
        heightMap: Map<Vector2i, Int>
    ): Float {
        val centerY = heightMap[position] ?: 0
        var lightFactor = 0f
        var totalWeight = 0f

        for (dx in -sampleRange..sampleRange) {
            for (dz in -sampleRange..sampleRange) {
                if (dx == 0 && dz == 0) continue

                val samplePos = position + Vector2i(dx, dz)
                // A missing neighbour takes the centre height, so it adds weight but no difference
                // and pulls the result toward 0.
                val sampleY = heightMap[samplePos] ?: centerY
                val heightDiff = sampleY - centerY

                // Направленный вес: -X/+Z = светлее
                val directionalWeight = max(0f, (dz * 0.7f) - (dx * 0.7f))

                // Дистанционное затухание
                val distanceWeight = 1f / (1f + sqrt((dx * dx + dz * dz).toFloat()))

                // Нормализация высоты к диапазону [-1, 1]
                val heightNormalized = (heightDiff.toFloat() / maxHeightDiff).coerceIn(-1f, 1f)

                val finalWeight = directionalWeight * distanceWeight
                lightFactor += heightNormalized * finalWeight
                totalWeight += finalWeight
            }
        }

        // With sampleRange 0 the loops add nothing, and the result is 0.
        return if (totalWeight.absoluteValue > 0.001f) lightFactor / totalWeight else 0f
    }
}

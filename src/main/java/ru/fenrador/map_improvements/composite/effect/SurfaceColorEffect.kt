/*
 * Base for effects that color a column from a block's map color and then shade it by the
 * configured mode: none, slope lighting from the height map, or height-based tint and brightness.
 * Subclasses call calculateColor with whichever block and height map they need. Both shading paths
 * end in applyShading, which maps a factor in -1..1 onto a brightness multiplier around 1 whose
 * spread is set by contrast.
 */
package ru.fenrador.map_improvements.composite.effect

import ru.fenrador.map_improvements.VanillaColorConverter
import ru.fenrador.map_improvements.composite.ColumnBlock
import ru.fenrador.map_improvements.composite.LightShadingFactory
import ru.fenrador.map_improvements.config.DepthShadingMode
import ru.fenrador.map_improvements.config.ShadingMode
import ru.fenrador.map_improvements.config.SlopeShadingMode
import ru.fenrador.map_improvements.config.TerrainShadingConfig
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.math.vector.int32.Vector2i

abstract class SurfaceColorEffect(val config: TerrainShadingConfig) : MapColorEffect {
    val UNKNOWN_SOLID_COLOR = ABGRColor(255, 0, 255, 255)

    fun calculateColor(worldPos: Vector2i, block: ColumnBlock, heightMap: Map<Vector2i, Int>): ABGRColor {
        val mapColor = block.state.field_23171
        // Map colors the converter returns null for fall back to UNKNOWN_SOLID_COLOR.
        val baseColor = VanillaColorConverter.mapColorToRgba(mapColor!!) ?: UNKNOWN_SOLID_COLOR

        return when (config.mode) {
            ShadingMode.DISABLED -> baseColor
            ShadingMode.SLOPE -> applySlopeShading(config.slope, heightMap, baseColor, worldPos)
            ShadingMode.DEPTH -> applyDepthShading(config.depth, heightMap, baseColor, worldPos)
        }
    }

    private fun applySlopeShading(config: SlopeShadingMode, heightMap: Map<Vector2i, Int>, baseColor: ABGRColor, worldPos: Vector2i): ABGRColor {
        val lightFactor = LightShadingFactory.getDirectionalShading(worldPos, 1, config.maxHeightDifference, heightMap)
        val contrast = config.contrast.asFloat
        return applyShading(baseColor, lightFactor, contrast)
    }

    private fun applyDepthShading(config: DepthShadingMode, heightMap: Map<Vector2i, Int>, baseColor: ABGRColor, worldPos: Vector2i): ABGRColor {
        // Positions missing from the height map count as height 0.
        val height = heightMap[worldPos] ?: 0

        // Height is normalized to -1..1 across minHeight..maxHeight: with min 0 and max 256,
        // height 192 gives 0.75*2-1 = 0.5.
        val heightFactor = ((height - config.minHeight).toFloat() / (config.maxHeight - config.minHeight)).coerceIn(0f, 1f) * 2f - 1f


        // Each channel's multiplier is 1 plus its tint factor times heightFactor, so terrain below
        // the midpoint is tinted the opposite way to terrain above it.
        val (rf, gf, bf) = Vector3f.ONE + Vector3f(config.redTintFactor, config.greenTintFactor, config.blueTintFactor) * heightFactor
        val tintedColor = baseColor.applyTint(rf, gf, bf)
        val contrast = config.contrast.asFloat
        return applyShading(tintedColor, heightFactor, contrast)
    }

    private fun applyShading(baseColor: ABGRColor, shadingFactor: Float, contrast: Float): ABGRColor {
        val lightRange = (1f - contrast)..(1f + contrast)
        val lightNormalized = (shadingFactor + 1f) * 0.5f
        // Factor -1 maps to 1-contrast and factor 1 to 1+contrast: contrast 0.2 with factor 0.5
        // gives 0.75*0.4+0.8 = 1.1.
        val multiplier = lightNormalized * (lightRange.endInclusive - lightRange.start) + lightRange.start
        // Alpha is reset to the base color's alpha after the multiply, so only RGB ends up scaled.
        return ABGRColor.withAlpha(ABGRColor.mulRGBA(baseColor, multiplier.coerceIn(lightRange)), baseColor.a / 255f)
    }
}

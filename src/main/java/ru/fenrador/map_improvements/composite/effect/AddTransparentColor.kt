/*
 * Tints a column's color with its topmost transparent block. The block's own shaded color is
 * darkened, and its opacity is shifted, according to how far that block sits above the solid
 * surface. The result is then blended over the incoming color. Opacity comes from getAlpha, which
 * checks a per-identifier override first and then falls back to category defaults.
 */
package ru.fenrador.map_improvements.composite.effect

import net.minecraft.class_2680
import ru.fenrador.map_improvements.MinecraftBlockAnalyze
import ru.fenrador.map_improvements.composite.RGBAMapDrawerContext
import ru.fenrador.map_improvements.config.BlockRenderConfig
import ru.fenrador.map_improvements.config.TerrainShadingConfig
import ru.fenrador.map_improvements.types.identifier
import ru.fenrador.map_improvements.types.color.ABGRColor

class AddTransparentColor(terrainShading: TerrainShadingConfig, val blockRenderConfig: BlockRenderConfig) : SurfaceColorEffect(terrainShading) {
    override fun calculate(context: RGBAMapDrawerContext, source: ABGRColor): ABGRColor {
        // With an empty transparent list, the incoming color passes through untouched.
        if (context.column.transparentList.isEmpty()) return source


        // Only the first list entry is used. Depth counts the blocks between it and the solid
        // surface: top height 70, solid 64 and maxTranslucentDepth 10 give (70-1-64)/10 = 0.5,
        // clamped to 0..1.
        val topBlock = context.column.transparentList.first()

        //  hmm, may be need separated transparent map depth?
        val depthFactor = ((topBlock.height - 1 - context.column.solid.height).toFloat() / blockRenderConfig.maxTranslucentDepth).coerceIn(0f, 1f)

        // Shading uses the transparent-or-solid height map, not the solid-only map that
        // SetSolidColor uses.
        val originalBlockColor = calculateColor(context.column.worldPos, topBlock, context.transparentOrSolidHeightMap)

        val blockColor = ABGRColor.blendRGB(
            originalBlockColor, ABGRColor.BLACK, depthFactor * blockRenderConfig.maxDarkeningIntensityPercent.asFloat
        )

        val baseAlpha = getAlpha(topBlock.state)
        // Opacity moves linearly from the block's own alpha at depth 0 to maxDarkeningAlphaPercent
        // at full depth: base 0.4, max 0.8 and depth 0.5 give 0.6.
        val targetAlpha = (baseAlpha * (1f - depthFactor) + blockRenderConfig.maxDarkeningAlphaPercent.asFloat * depthFactor).coerceIn(0f, 1f)

        val targetColor = ABGRColor.blendRGB(source, blockColor, targetAlpha)
        // The result is forced fully opaque, whatever the source alpha was.
        return ABGRColor.withAlpha(targetColor, 1f)
    }

    fun getAlpha(blockState: class_2680): Float {
        val name = blockState.identifier().toString()
        // A per-identifier entry wins over every category. The categories are checked in order, so
        // a block matching several of them takes the first.
        val customAlpha = blockRenderConfig.blockAlphaPercentMap[name]?.asFloat
        if (customAlpha != null) {
            return customAlpha
        }
        if (MinecraftBlockAnalyze.isLiquid(blockState)) {
            return blockRenderConfig.liquidAlphaPercent.asFloat

        } else if (MinecraftBlockAnalyze.isLeaves(blockState)) {
            return blockRenderConfig.leavesAlphaPercent.asFloat

        } else if (MinecraftBlockAnalyze.isFlowers(blockState)) {
            return blockRenderConfig.flowersAlphaPercent.asFloat

        } else if (MinecraftBlockAnalyze.isGrass(blockState)) {
            return blockRenderConfig.grassAlphaPercent.asFloat
        }

        return blockRenderConfig.defaultAlphaPercent.asFloat
    }
}

/*
 * Computes a map color for a block state by blending its converted base color toward a biome color
 * averaged over nearby columns. calculate converts the state's color first and returns null if
 * that fails. If getColorMode finds no mode, it returns the base color unchanged. Otherwise it
 * samples biomes over a square horizontal grid around pos, weights each sample by distance, and
 * blends the weighted mean into the base color.
 */
package ru.fenrador.map_improvements.composite.effect

import net.minecraft.class_1959
import net.minecraft.class_2246
import net.minecraft.class_2680
import ru.fenrador.map_improvements.MinecraftBlockAnalyze
import ru.fenrador.map_improvements.VanillaColorConverter
import ru.fenrador.map_improvements.misc.BlockAccessor
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.map_improvements.types.color.ABGRColor.Companion.toABGR
import ru.fenrador.map_improvements.types.color.ARGBColor
import ru.fenrador.math.vector.int32.Vector3i

class BlockColorCalculator {
    /**
     * Half-width of the grid: 2 gives offsets -2..2 on x and z, so 25 samples.
     */
    private val SAMPLE_RANGE = 2

    /**
     * targetFactor is the blend factor calculate passes when mixing the base color with the
     * sampled average.
     */
    private enum class BlockColorMode(val targetFactor: Float) {
        FOLIAGE(+1f),
        GRASS(+0.8f),
        WATER(+0.5f),
    }


    private fun getColorMode(blockState: class_2680): BlockColorMode? {
        return when {
            MinecraftBlockAnalyze.isLeaves(blockState) -> BlockColorMode.FOLIAGE
            blockState.method_26204() == class_2246.field_10219 -> BlockColorMode.GRASS
            blockState.method_26204() == class_2246.field_10382 -> BlockColorMode.WATER
            else -> null
        }
    }

    private fun getColor(biome: class_1959, pos: Vector3i, mode: BlockColorMode): ABGRColor {
        val colorValue = when (mode) {
            BlockColorMode.FOLIAGE -> biome.method_8698()
            BlockColorMode.GRASS -> biome.method_8711(pos.x, pos.z)
            BlockColorMode.WATER -> biome.method_8687()
        }
        return ABGRColor.withAlpha(ARGBColor(colorValue).toABGR(), 1f)
    }

    fun calculate(world: BlockAccessor, pos: Vector3i, blockState: class_2680):ABGRColor? {
        val baseColor = VanillaColorConverter.mapColorToRgba(blockState.field_23171) ?: return null
        val colorMode = getColorMode(blockState) ?: return baseColor

        var summaryWeight = 0f
        val colors = (-SAMPLE_RANGE..SAMPLE_RANGE).flatMap { dx ->
            (-SAMPLE_RANGE..SAMPLE_RANGE).map { dz ->
                val delta = Vector3i(dx, 0, dz)
                val nextPos = pos + delta

                // The length is truncated before use, so a length of 0 gives weight 1, and 2.83
                // truncates to 2, giving 1/3.
                val weight = 1f / (1 + delta.length().toInt())
                // Accumulated inside the eager flatMap, so the total is complete before the
                // division below.
                summaryWeight += weight

                val biome = world.getBiome(nextPos)
                getColor(biome, nextPos, colorMode).toVector4f() * weight
            }
        }

        // The grid always holds 25 entries, so reduce never receives an empty list.
        val sum = colors.reduce { acc, b -> acc + b }

        // Weighted average of the sampled biome colors
        val averageColor = (sum / summaryWeight).toABGR()

        return ABGRColor.blendRGB(baseColor, averageColor,colorMode.targetFactor)
    }
}

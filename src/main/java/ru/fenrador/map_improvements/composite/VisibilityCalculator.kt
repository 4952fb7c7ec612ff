/*
 * Decides how strongly and on which layer the map shows around a view position by probing a 3 by 3
 * grid of columns above it for cover. Each probe that meets a solid or unloaded block counts
 * toward a ratio, and that ratio, together with the time of day from GameTime, picks a
 * VisibilityMode.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_1937
import net.minecraft.class_2680
import ru.fenrador.map_improvements.misc.CachedBlockAccessor
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.toBlockPos
import ru.fenrador.math.vector.int32.Vector3i

object VisibilityCalculator {
    fun calculateVisibilityMode(accessor: CachedBlockAccessor, viewPosition: Vector3i): VisibilityMode {
        // A world whose key matches class_1937.field_25180 always gets CAVE at 0.5, with no
        // probing.
        val inNether = accessor.world.method_27983().method_29177() == class_1937.field_25180.method_29177()
        if (inNether) {
            return VisibilityMode(0.5, LayerType.CAVE)
        }

        val xzStepSize = 2
        val xzStepAmount = 1

        val maxAbsoluteHeight = accessor.world.method_8597().comp_653()
        val isSolid: (state: class_2680, pos: Vector3i) -> Boolean = { state, pos ->
            !state.method_26215() && state.method_26212(
                accessor.world, pos.toBlockPos()
            )
        }


        var solidCounter = 0
        // With xzStepAmount 1 this makes 9 probes, at offsets -2, 0 and 2 blocks on each axis.
        val totalDirections = (xzStepAmount * 2 + 1) * (xzStepAmount * 2 + 1)

        for (dx in -xzStepAmount..xzStepAmount) {
            for (dz in -xzStepAmount..xzStepAmount) {

                // Each probe climbs from the view height up to the world's top inclusive and stops
                // at its first hit; if the view is already above the top, the probe counts as
                // open.
                for (y in viewPosition.y..maxAbsoluteHeight) {
                    val worldPos = Vector3i(
                        viewPosition.x + dx * xzStepSize, y, viewPosition.z + dz * xzStepSize
                    )

                    // an unloaded block counts as solid
                    if (!(accessor.getBlockState(worldPos)?.let { isSolid(it, worldPos) } == false)) {
                        solidCounter++
                        break
                    }
                }

            }

        }

        val solidRatio = solidCounter.toFloat() / (totalDirections)
        val timeOfDay = GameTime.getTimeOfDay(accessor.world)
        val timeOfDayFactor = if (timeOfDay == GameTime.TimeOfDay.DAY) 1.0 else 0.5
        return when {
            // For example, 7 of 9 hits gives 0.78 and CAVE, 4 of 9 gives 0.44 and half the time
            // factor, and 3 of 9 gives 0.33 and the full time factor.
            solidRatio >= 0.7f -> VisibilityMode(0.5, LayerType.CAVE)
            solidRatio >= 0.4f -> VisibilityMode(0.5 * timeOfDayFactor, LayerType.SURFACE)
            else -> VisibilityMode(1.0 * timeOfDayFactor, LayerType.SURFACE)
        }
    }

    data class VisibilityMode(val factor: Double, val layerType: LayerType)
}

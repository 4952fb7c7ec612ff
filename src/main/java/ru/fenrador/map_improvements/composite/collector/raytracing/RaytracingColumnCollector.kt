/*
 * Casts rays from viewPosition3d to each point of a sphere surface of radius viewRange and turns
 * the exposed hits into map columns. Each ray walks block by block and stops at the first block
 * classed SOLID under blockRenderConfig. create then checks the block directly above each hit
 * through the same blockAccessor. A hit is kept as a WorldColumn only when that block is air or
 * translucent.
 */
package ru.fenrador.map_improvements.composite.collector.raytracing

import net.minecraft.class_2680
import ru.fenrador.map_improvements.composite.ColumnBlock
import ru.fenrador.map_improvements.composite.CompositingCategory
import ru.fenrador.map_improvements.composite.MapContext
import ru.fenrador.map_improvements.composite.SphereGenerator
import ru.fenrador.map_improvements.composite.WorldColumn
import ru.fenrador.map_improvements.composite.collector.ColumnCollector
import ru.fenrador.map_improvements.composite.collector.CompositingCategoryCalculator
import ru.fenrador.map_improvements.config.BlockRenderConfig
import ru.fenrador.map_improvements.misc.BlockAccessor
import ru.fenrador.map_improvements.misc.Line3Iterator
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class RaytracingColumnCollector(
    val blockAccessor: BlockAccessor,
    val mapContext: MapContext,
    val viewPosition3d: Vector3i,
    val viewRange: Int,
    val blockRenderConfig: BlockRenderConfig,
) : ColumnCollector {
    override fun create(tiles: List<Vector2i>): List<WorldColumn> {
        val spherePoints = SphereGenerator.createSphereSurface(viewPosition3d, viewRange)

        // Rays that meet no solid block come back null and are dropped here.
        val allRays = spherePoints.mapNotNull {
            calculateRay(viewPosition3d, it)
        }


        return allRays.mapNotNull { result ->
            val worldPos = result.position.xz
            val mapPos = mapContext.worldPosToMapPos(worldPos)
            // Both helpers read the same position, one block above the hit.
            val isTopAir = getTopAir(result)
            val translucentBlock = getTopTranslucent(result)

            // A hit with anything else above it is dropped, including a block that is not air but
            // falls in the HIDDEN category.
            if (isTopAir || translucentBlock != null) {
                // The translucent list holds at most one block, the one directly above the hit.
                WorldColumn(mapPos, worldPos, ColumnBlock(result.position.y, result.blockState), listOfNotNull(translucentBlock))
            } else {
                null
            }
        }
    }

    private fun getTopTranslucent(result: RayResult): ColumnBlock? {
        val topPos = result.position + Vector3i.Y
        // When the accessor has no state for the position above, the result is null.
        blockAccessor.getBlockState(topPos)?.let { topState ->
            val topCategory = CompositingCategoryCalculator.getCategory(topState, blockRenderConfig)
            if (topCategory == CompositingCategory.TRANSLUCENT) {
                return ColumnBlock(topPos.y, topState)
            }
        }
        return null
    }


    private fun getTopAir(result: RayResult): Boolean {
        val topPos = result.position + Vector3i.Y
        blockAccessor.getBlockState(topPos)?.let { topState ->
            return topState.method_26215()
        }
        // A missing state above counts as not air, so the column is kept only if it has a
        // translucent block above.
        return false
    }


    data class RayResult(val position: Vector3i, val blockState: class_2680)

    private fun calculateRay(first: Vector3i, last: Vector3i): RayResult? {
        val iterator = Line3Iterator(first, last)

        /*  First Solid block is return-value, translucent block is ignored */
        while (iterator.hasNext()) {
            val position = iterator.next()
            // Positions with no block state are skipped and the ray keeps going.
            val blockState = blockAccessor.getBlockState(position) ?: continue
            when (CompositingCategoryCalculator.getCategory(blockState, blockRenderConfig)) {
                CompositingCategory.SOLID -> return RayResult(position, blockState)
                CompositingCategory.TRANSLUCENT -> continue
                CompositingCategory.HIDDEN -> continue
            }
        }

        /**
         * The ray reached its end point without finding a solid block.
         */
        return null
    }

}

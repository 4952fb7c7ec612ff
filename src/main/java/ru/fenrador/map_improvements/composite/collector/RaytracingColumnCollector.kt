/*
 * Builds map columns from what rays cast from viewPosition3d within viewRange reach. Blocks that
 * stop a ray are grouped by their xz coordinates. Each requested tile with at least one hit
 * becomes a WorldColumn holding its lowest hit block.
 */
package ru.fenrador.map_improvements.composite.collector

import ru.fenrador.map_improvements.composite.ColumnBlock
import ru.fenrador.map_improvements.composite.MapContext
import ru.fenrador.map_improvements.composite.RayCastSolidDetector
import ru.fenrador.map_improvements.composite.WorldColumn
import ru.fenrador.map_improvements.misc.BlockAccessor
import ru.fenrador.map_improvements.types.toBlockPos
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class RaytracingColumnCollector(val blockAccessor: BlockAccessor, val mapContext: MapContext, val viewPosition3d: Vector3i, val viewRange: Int) : ColumnCollector {

    override fun create(tiles: List<Vector2i>): List<WorldColumn> {
        val solidNodesMap = RayCastSolidDetector.trace(viewPosition3d, viewRange) {
            // a block without a known state stops the ray
            val state = blockAccessor.getBlockState(it) ?: return@trace true

            !state.method_26215() && state.method_26212(mapContext.level, it.toBlockPos())
        }.groupBy {
            it.xz
        }

        return tiles.mapNotNull { worldPos ->
            val nodes = (solidNodesMap[worldPos] ?: return@mapNotNull null)
            // Picks the lowest stopping block, so hits at y 70 and y 64 give a column at y 64.
            val bottomNode = nodes.minByOrNull { it.y } ?: return@mapNotNull null
            val bottomBlock = blockAccessor.getBlockState(bottomNode) ?: return@mapNotNull null
            WorldColumn(mapContext.worldPosToMapPos(worldPos), worldPos, ColumnBlock(bottomNode.y, bottomBlock), listOf())
        }
    }
}

/*
 * Builds map columns by scanning each tile's world column downward from the height map top to the
 * first solid block, gathering the translucent blocks passed on the way. Tiles that yield nothing
 * are dropped, so create may return fewer columns than tiles, still in input order. Block
 * categories come from CompositingCategoryCalculator using the collector's config.
 */
package ru.fenrador.map_improvements.composite.collector

import net.minecraft.class_2902
import ru.fenrador.map_improvements.composite.ColumnBlock
import ru.fenrador.map_improvements.composite.CompositingCategory
import ru.fenrador.map_improvements.composite.MapContext
import ru.fenrador.map_improvements.composite.WorldColumn
import ru.fenrador.map_improvements.config.BlockRenderConfig
import ru.fenrador.map_improvements.misc.BlockAccessor
import ru.fenrador.map_improvements.types.toChunkPos
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class SimpleColumnCollector(
    val blockAccessor: BlockAccessor, val mapContext: MapContext, val config: BlockRenderConfig
) : ColumnCollector {

    override fun create(tiles: List<Vector2i>): List<WorldColumn> {
        return tiles.mapNotNull {
            calculateColumnInfo(it)
        }
    }

    private fun calculateColumnInfo(worldPos: Vector2i): WorldColumn? {
        val chunk = blockAccessor.getChunk(worldPos.toChunkPos())
        // Scanning starts one above the height map value, for example at 65 for a height map of
        // 64.
        val maxHeight =
            chunk.method_12005(class_2902.class_2903.field_13202, worldPos.x, worldPos.y) + 1
        if (maxHeight <= mapContext.level.method_31607()) {
            return null
        }

        var solid: ColumnBlock? = null
        val transparentList: MutableList<ColumnBlock> = ArrayList()

        // The bottom bound is inclusive, and states for which the accessor returns null are
        // skipped.
        for (height in maxHeight downTo mapContext.level.method_31607()) {
            val pos = Vector3i(worldPos.x, height, worldPos.y)
            val blockState = blockAccessor.getBlockState(pos) ?: continue

            when (CompositingCategoryCalculator.getCategory(blockState, config)) {
                CompositingCategory.SOLID -> solid = ColumnBlock(height, blockState)
                // Since the scan runs top-down, transparentList is ordered from the highest block
                // to the lowest.
                CompositingCategory.TRANSLUCENT -> transparentList += ColumnBlock(height, blockState)
                CompositingCategory.HIDDEN -> {  }
            }

            // The first solid block ends the scan, so only translucent blocks above it are kept.
            solid?.let {
                val mapPos = mapContext.worldPosToMapPos(worldPos)

                return WorldColumn(mapPos, worldPos, it, transparentList)
            }

        }

        if (transparentList.isNotEmpty()) {
            val mapPos = mapContext.worldPosToMapPos(worldPos)

            // no solid block found: the lowest translucent block stands in for it
            val pseudoSolid = transparentList.removeLast()

            return WorldColumn(mapPos, worldPos, pseudoSolid, transparentList)
        }

        return null
    }

}

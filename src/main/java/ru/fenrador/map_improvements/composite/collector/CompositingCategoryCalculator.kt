/*
 * Sorts a block state into hidden, solid or translucent for map compositing. getCategory tries a
 * fixed hidden rule first, then the per-block config, then a property check, and stops at the
 * first that answers.
 */
package ru.fenrador.map_improvements.composite.collector

import net.minecraft.class_2680
import ru.fenrador.map_improvements.MinecraftBlockAnalyze
import ru.fenrador.map_improvements.composite.CompositingCategory
import ru.fenrador.map_improvements.config.BlockRenderConfig
import ru.fenrador.map_improvements.types.Percent
import ru.fenrador.map_improvements.types.identifier

object CompositingCategoryCalculator {
    fun getCategory(block: class_2680, config: BlockRenderConfig) : CompositingCategory {
        if (block.method_26215()) {
            return CompositingCategory.HIDDEN
        }

        val categoryByConfig: CompositingCategory? = getByConfig(block, config)
        if (categoryByConfig != null) {
            return categoryByConfig
        }


        return getExplicitly(block)
    }

    fun getByConfig(block: class_2680, config: BlockRenderConfig): CompositingCategory? {
        val blockId = block.identifier().toString()

        // The hidden list is checked before the alpha map, so a block listed in both is hidden.
        if (blockId in config.hiddenList) {
            return CompositingCategory.HIDDEN
        }

        val alpha = config.blockAlphaPercentMap[blockId]?.asFloat
        if (alpha != null) {
            // An alpha of 1.0 or more gives SOLID, while 0.5 gives TRANSLUCENT.
            return if (alpha >= 1f) CompositingCategory.SOLID else CompositingCategory.TRANSLUCENT
        }

        return null
    }

    private fun getExplicitly(block: class_2680): CompositingCategory {
        // A state is SOLID only when all four checks pass, including not being leaves per
        // MinecraftBlockAnalyze; anything else is translucent.
        val isSolid = block.method_26227().method_15769() && !MinecraftBlockAnalyze.isLeaves(block) && block.method_26225() && !block.method_26211()
        return if (isSolid) {
            CompositingCategory.SOLID
        } else {
            CompositingCategory.TRANSLUCENT
        }
    }
}

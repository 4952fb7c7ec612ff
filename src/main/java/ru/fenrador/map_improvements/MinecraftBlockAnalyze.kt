/*
 * Classifies block states by tag membership or by the text of their registry identifier.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_2680
import net.minecraft.class_3481
import ru.fenrador.map_improvements.types.identifier

object MinecraftBlockAnalyze {
    fun isLiquid(blockState: class_2680): Boolean {
        return blockState.method_26227().method_15769().not()
    }

    fun isLeaves(blockState: class_2680): Boolean {
        // The tag check comes first; the name fallback then accepts any identifier containing
        // "leaves", in any namespace.
        if (blockState.method_26164(class_3481.field_15503)) return true
        val name = blockState.identifier().toString()
        return name.contains("leaves")
    }

    fun isFlowers(blockState: class_2680): Boolean {
        return blockState.method_26164(class_3481.field_20339)
    }

    private val grassGroup = setOf(
        "minecraft:grass",
        "minecraft:fern",
        "minecraft:large_fern",
        "minecraft:potted_fern",
        "minecraft:tall_grass",
    )

    /**
     * Exact string match only, so an identifier not in the set, including one from another
     * namespace, returns false.
     */
    fun isGrass(blockState: class_2680): Boolean {
        val name = blockState.identifier().toString()
        return grassGroup.contains(name)
    }
}

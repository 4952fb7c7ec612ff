/*
 * Pairs a height with the class_2680 value found there.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_2680

data class ColumnBlock(
    val height: Int,
    val state: class_2680
)

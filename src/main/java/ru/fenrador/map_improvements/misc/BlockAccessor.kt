/*
 * Contract for reading blocks: a nullable class_2680 per world position and a class_2818 per chunk
 * position.
 */
package ru.fenrador.map_improvements.misc

import net.minecraft.class_1923
import net.minecraft.class_2680
import net.minecraft.class_2818

import ru.fenrador.math.vector.int32.Vector3i

/** Read block from world. */
interface BlockAccessor {
    fun getBlockState(worldPos: Vector3i): class_2680?
    fun getChunk(chunkPos: class_1923) : class_2818
}

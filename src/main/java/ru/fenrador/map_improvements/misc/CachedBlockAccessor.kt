/*
 * Reads block states through a per-instance map of chunks fetched with world.method_8497, so
 * repeated reads inside one chunk fetch it only once. preloadArea fills the map for every chunk
 * column under a block box, and getBlockState resolves the chunk first and then the block. Cached
 * chunks are reused until clear is called.
 */
package ru.fenrador.map_improvements.misc

import net.minecraft.class_1923
import net.minecraft.class_1937
import net.minecraft.class_2680
import net.minecraft.class_2818

import ru.fenrador.map_improvements.types.asChunkPos
import ru.fenrador.map_improvements.types.toBlockPos
import ru.fenrador.map_improvements.types.toChunkPos
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Box3i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class CachedBlockAccessor(val world: class_1937) : BlockAccessor {
    private val chunkCache = mutableMapOf<class_1923, class_2818>()

    fun clear() {
        chunkCache.clear()
    }

    fun preloadArea(worldArea : Box3i) {
        // An arithmetic shift floors to chunk coordinates, negatives included: x = 17 gives chunk
        // 1, and x = -1 gives chunk -1.
        val minX = worldArea.min.x shr 4
        val minZ = worldArea.min.z shr 4
        val maxX = worldArea.max.x shr 4
        val maxZ = worldArea.max.z shr 4

        val chunkArea = Box2i(Vector2i(minX, minZ), Vector2i(maxX, maxZ))

        chunkArea.forEach { pos ->
            getChunk(pos.asChunkPos())
        }
    }

    override fun getBlockState(worldPos: Vector3i): class_2680? {
        val needChunkPos = worldPos.toChunkPos()

        val chunk = getChunk(needChunkPos)
        // When method_12223 returns true, null is returned and no block is read.
        if (chunk.method_12223()) {
            return null
        }
        return chunk.method_8320(worldPos.toBlockPos())
    }

    override fun getChunk(chunkPos: class_1923): class_2818 {
        // getOrPut fetches each chunk position only on its first request; later calls return the
        // stored chunk.
        return chunkCache.getOrPut(chunkPos) {
            world.method_8497(chunkPos.field_9181, chunkPos.field_9180)
        }
    }
}

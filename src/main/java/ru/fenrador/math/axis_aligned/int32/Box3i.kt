package ru.fenrador.math.axis_aligned.int32

import ru.fenrador.math.vector.int32.Vector3i

/**
 * Cells from min to max, both inclusive. Iterates x fastest, then y, then z; an empty box yields
 * nothing.
 */
data class Box3i(val min: Vector3i, val max: Vector3i) : Iterable<Vector3i> {
    override fun iterator(): Iterator<Vector3i> = iterator {
        for (z in min.z..max.z) for (y in min.y..max.y) for (x in min.x..max.x) yield(Vector3i(x, y, z))
    }

    companion object {
        fun byRadius(center: Vector3i, radius: Vector3i) = Box3i(center - radius, center + radius)
    }
}

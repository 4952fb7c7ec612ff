package ru.fenrador.math.axis_aligned.int32

import ru.fenrador.math.vector.int32.Vector2i

/**
 * Cells from min to max, both inclusive. Iterates row by row, x fastest; an empty box (max below
 * min) yields nothing.
 */
data class Box2i(val min: Vector2i, val max: Vector2i) : Iterable<Vector2i> {
    /** Cell count per axis: (0,0)..(3,1) gives (4,2). */
    val dimension get() = max - min + Vector2i.ONE
    val volume get() = dimension.volume()

    fun isOutside(point: Vector2i) = !(point.greaterOrEq(min) && point.lessOrEq(max))

    override fun iterator(): Iterator<Vector2i> = iterator {
        for (y in min.y..max.y) for (x in min.x..max.x) yield(Vector2i(x, y))
    }

    companion object {
        fun byDimension(min: Vector2i, dimension: Vector2i) = Box2i(min, min + dimension - Vector2i.ONE)
        fun byRadius(center: Vector2i, radius: Vector2i) = Box2i(center - radius, center + radius)
    }
}

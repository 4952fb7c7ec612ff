/*
 * Helpers on the vector math types: row-major 2D indexing that returns null outside the grid,
 * translating a box, and building a box from position and size.
 */
package ru.fenrador.map_improvements.misc

import kotlin.math.max

import ru.fenrador.math.array.ArrayAccessND
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

fun ArrayAccessND.index2DOrNull(dimension: Vector2i, position: Vector2i): Int? {
    return if (!position.greaterOrEq(Vector2i.ZERO) || !position.less(dimension)) {
        null
    } else {
        // Row-major indexing: position (2,1) in a grid 4 wide gives 2 + 4*1 = 6.
        position.x + dimension.x * position.y
    }
}

fun Box2i.move(offset: Vector2i): Box2i {
    return copy(
        min = min + offset,
        max = max + offset
    )
}

fun Box2i.Companion.byComponent(x: Int, y: Int, width: Int, height: Int): Box2i {
    // Widths and heights of zero or less are raised to 1.
    return Box2i.byDimension(Vector2i(x, y), Vector2i(max(1, width), max(1, height)))
}

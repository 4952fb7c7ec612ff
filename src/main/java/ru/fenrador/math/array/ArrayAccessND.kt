package ru.fenrador.math.array

import ru.fenrador.math.vector.int32.Vector2i

/**
 * Index math for arrays of N dimensions stored flat, row-major with x fastest.
 */
object ArrayAccessND {
    /** With dimension (4,3), position (1,2) gives 1 + 4*2 = 9. No bounds check. */
    fun index2D(dimension: Vector2i, position: Vector2i) = position.x + dimension.x * position.y
}

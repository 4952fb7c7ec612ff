package ru.fenrador.math.iteration

import ru.fenrador.math.axis_aligned.int32.Box3i
import ru.fenrador.math.vector.int32.Vector3i

/**
 * Every cell on the surface of a box, each once: the bottom and top z layers whole, and between
 * them the ring of border cells of each layer. Interior cells are skipped without visiting them.
 */
class Box3FaceIterator(val box: Box3i) : Iterator<Vector3i> by faces(box)

private fun faces(box: Box3i): Iterator<Vector3i> = iterator {
    val min = box.min
    val max = box.max
    for (z in min.z..max.z) {
        val wholeLayer = z == min.z || z == max.z
        for (y in min.y..max.y) {
            if (wholeLayer || y == min.y || y == max.y) {
                for (x in min.x..max.x) yield(Vector3i(x, y, z))
            } else {
                yield(Vector3i(min.x, y, z))
                if (max.x != min.x) yield(Vector3i(max.x, y, z))
            }
        }
    }
}

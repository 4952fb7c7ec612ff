/*
 * Finds the solid blocks visible from a point with a breadth-first walk over grid cells. Open
 * cells are queued and expanded, and solid cells are recorded and not expanded. The first step
 * reaches every neighbour, diagonals included. After that, a cell spreads only within a cone
 * around its offset from the start, so the walk keeps moving outward and does not curl around
 * obstacles.
 */
package ru.fenrador.map_improvements.composite

import kotlin.math.acos
import ru.fenrador.math.angle.float32.DegreeFloat
import ru.fenrador.math.axis_aligned.int32.Box3i
import ru.fenrador.math.vector.int32.Vector3i

object RayCastSolidDetector {
    /** Угол между основным направлением и боковым */
    val CONE_ANGLE = DegreeFloat(45f).toRadian()
    val ALL_DIRECTIONS = Box3i(-Vector3i.ONE, Vector3i.ONE).iterator().asSequence().filter { it != Vector3i.ZERO }.toList()

    fun trace(startPos: Vector3i, maxRange: Int, isSolid: (Vector3i) -> Boolean): List<Vector3i> {
        val visibleBlocks: MutableList<Vector3i> = mutableListOf()
        val visitedNodes: MutableSet<Vector3i> = mutableSetOf()
        val queue = ArrayDeque<Vector3i>()

        queue.add(startPos)
        while (queue.isNotEmpty()) {
            val currentPos = queue.removeFirst()

            // toInt() truncates, so a distance of 5.9 still passes a maxRange of 5, and neighbours
            // of such a cell can lie further out.
            if (currentPos.distTo(startPos).toInt() <= maxRange) {
                //первый шаг от центра может идти во все стороны, иначе - только в конусе
                val directions = if (currentPos == startPos) ALL_DIRECTIONS else getDirectionsInCone(startPos, currentPos)
                directions.forEach { direction ->
                    val nextPos = currentPos + direction
                    if (!visitedNodes.contains(nextPos)) {
                        // Cells are marked when they are found, so isSolid is asked at most once
                        // per cell and duplicates never reach the queue or the result.
                        visitedNodes.add(nextPos)

                        if (isSolid(nextPos)) {
                            visibleBlocks.add(nextPos)
                        } else {
                            queue.add(nextPos)
                        }
                    }
                }
            }
        }

        return visibleBlocks
    }

    private fun getDirectionsInCone(startPos: Vector3i, currentPos: Vector3i): List<Vector3i> {
        val mainDirection = (currentPos - startPos).toVector3f().normalize()
        return ALL_DIRECTIONS.filter { direction ->
            val directionVector = direction.toVector3f().normalize()
            // With the offset along (1,0,0), direction (1,0,0) gives an angle of 0 and is kept,
            // and (1,1,1) gives about 54.7 degrees and is dropped.
            val angle = acos(mainDirection.dot(directionVector).toDouble())
            angle <= CONE_ANGLE.value
        }
    }
}

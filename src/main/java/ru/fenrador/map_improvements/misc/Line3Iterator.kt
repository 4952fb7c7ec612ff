/*
 * Lazily walks integer points along a 3D segment with a Bresenham-style scheme. The axis with the
 * largest delta moves one unit per step, and two error terms decide when the two other axes also
 * step. next returns the current point and then advances, so start is always yielded first.
 * Iteration stops after the point whose main-axis coordinate equals end's. When start equals end,
 * exactly one point is yielded.
 */
package ru.fenrador.map_improvements.misc

import java.util.NoSuchElementException

import ru.fenrador.math.vector.int32.Vector3i

class Line3Iterator(private val start: Vector3i, private val end: Vector3i): Iterator<Vector3i> {
    private var current = start
    private var hasMore = true
    private val delta = (end - start).absoluteValue
    private val step = (end - start).sign

    /**
     * These are seeded by the mainAxis initializer below. err1 and err2 track different minor axes
     * depending on which axis is main.
     */
    private var err1 = 0
    private var err2 = 0

    /**
     * When takes the first matching branch, so ties favour X, then Y. Each branch seeds the errors
     * as 2*minor - major; for example, delta (4,2,1) selects X with err1 = 0 and err2 = -2.
     */
    private val mainAxis = when (delta.absoluteMaximum()) {
        delta.x -> {
            err1 = 2 * delta.y - delta.x
            err2 = 2 * delta.z - delta.x
            MainAxis.X
        }

        delta.y -> {
            err1 = 2 * delta.x - delta.y
            err2 = 2 * delta.z - delta.y
            MainAxis.Y
        }

        else -> {
            err1 = 2 * delta.y - delta.z
            err2 = 2 * delta.x - delta.z
            MainAxis.Z
        }
    }

    private enum class MainAxis {
        X,
        Y,
        Z
    }

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): Vector3i {
        if (!hasMore) throw NoSuchElementException()

        val result = current
        advance()
        return result
    }

    private fun advance() {
        when (mainAxis) {
            MainAxis.X -> {
                advanceX()
            }

            MainAxis.Y -> {
                advanceY()

            }

            MainAxis.Z -> {
                advanceZ()
            }
        }
    }

    private fun advanceX() {
        // The check runs before moving, which makes the point matching end on the main axis the
        // last one yielded.
        if (current.x == end.x) {
            hasMore = false
            return
        }
        current += Vector3i(step.x, 0, 0)
        // Trace from (0,0,0) to (4,2,1): the points are (0,0,0), (1,1,0), (2,1,1), (3,2,1) and
        // (4,2,1), with each minor step subtracting 2*delta.x from its error.
        if (err1 >= 0) {
            current += Vector3i(0, step.y, 0)
            err1 -= 2 * delta.x
        }
        if (err2 >= 0) {
            current += Vector3i(0, 0, step.z)
            err2 -= 2 * delta.x
        }
        err1 += 2 * delta.y
        err2 += 2 * delta.z
    }


    private fun advanceY() {
        if (current.y == end.y) {
            hasMore = false
            return
        }
        current += Vector3i(0, step.y, 0)
        if (err1 >= 0) {
            current += Vector3i(step.x, 0, 0)
            err1 -= 2 * delta.y
        }
        if (err2 >= 0) {
            current += Vector3i(0, 0, step.z)
            err2 -= 2 * delta.y
        }
        err1 += 2 * delta.x
        err2 += 2 * delta.z
    }

    private fun advanceZ() {
        if (current.z == end.z) {
            hasMore = false
            return
        }
        current += Vector3i(0, 0, step.z)
        if (err1 >= 0) {
            current += Vector3i(0, step.y, 0)
            err1 -= 2 * delta.z
        }
        if (err2 >= 0) {
            current += Vector3i(step.x, 0, 0)
            err2 -= 2 * delta.z
        }
        err1 += 2 * delta.y
        err2 += 2 * delta.x
    }
}

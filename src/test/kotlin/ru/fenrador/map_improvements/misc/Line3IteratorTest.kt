/*
 * Checks that Line3Iterator yields the integer cells of a 3D segment. One worked example fixes the
 * exact cells. Five offsets, including zero, are then checked for cell count, end cell, single
 * steps and closeness to the ideal line.
 */
package ru.fenrador.map_improvements.misc

import kotlin.math.sqrt
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import ru.fenrador.math.vector.int32.Vector3i

class Line3IteratorTest {
    @Test
    fun `a line steps cell by cell from start to end and stays on the ideal line, along each main axis`() {
        val example = Line3Iterator(Vector3i.ZERO, Vector3i(4, 2, 0)).asSequence().toList()
        // X is the longest axis of 4,2,0, so each step advances x by one and y rises only at the
        // first and third steps.
        assertEquals(listOf(Vector3i(0, 0, 0), Vector3i(1, 1, 0), Vector3i(2, 1, 0), Vector3i(3, 2, 0), Vector3i(4, 2, 0)), example)
        val start = Vector3i(1, 2, 3)
        for (d in listOf(Vector3i(9, -4, 2), Vector3i(-3, 7, -2), Vector3i(1, -2, -6), Vector3i(5, -5, 5), Vector3i.ZERO)) {
            val cells = Line3Iterator(start, start + d).asSequence().toList()
            // The count is the largest absolute component plus one, so 9,-4,2 gives 10 cells and
            // the zero offset gives one.
            assertEquals(d.absoluteMaximum() + 1, cells.size, "$d")
            assertEquals(start + d, cells.last())
            // Every step moves at most one in each axis and moves in at least one.
            assertTrue(cells.zipWithNext().all { (a, b) -> (b - a).absoluteMaximum() == 1 }, "$d")
            for (c in cells.map { it - start }) { // distance to the ideal line below one cell
                // For an offset c from the start, the length of c × d over the length of d is its
                // distance from the line through the start along d.
                val cross = Vector3i(c.y * d.z - c.z * d.y, c.z * d.x - c.x * d.z, c.x * d.y - c.y * d.x)
                // The zero offset is exempt because its length is 0 and the ratio would divide by
                // zero.
                assertTrue(d == Vector3i.ZERO || cross.length() / d.length() < 1.0, "$d: $c")
            }
        }
    }
}

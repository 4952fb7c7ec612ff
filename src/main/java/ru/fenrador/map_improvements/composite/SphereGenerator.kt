/*
 * Builds integer points on a sphere surface. Each point on the faces of a cube of radius range is
 * projected onto the sphere, rounded and shifted by position; duplicates collapse in the set.
 */
package ru.fenrador.map_improvements.composite

import ru.fenrador.math.axis_aligned.int32.Box3i
import ru.fenrador.math.iteration.Box3FaceIterator
import ru.fenrador.math.vector.int32.Vector3i

object SphereGenerator {
    fun createSphereSurface(position: Vector3i, range: Int): Set<Vector3i> {
        val cube = Box3i.byRadius(Vector3i.ZERO, Vector3i(range))

        val cubeSurface = Box3FaceIterator(cube).asSequence().toList()

        return cubeSurface.map { pos ->
            val floatVector = pos.toVector3f()
            val currentLength = floatVector.length()
            // With range 2, face point (2,2,2) has length about 3.46 and scales to about 1.15 per
            // axis, which rounds to (1,1,1).
            val intVector = (floatVector * range / currentLength).roundToVector3i()
            intVector + position
        }.toSet()
    }
}

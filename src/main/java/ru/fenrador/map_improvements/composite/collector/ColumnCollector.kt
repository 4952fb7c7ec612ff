/*
 * Defines how a list of world tile positions is turned into columns ready for drawing.
 */
package ru.fenrador.map_improvements.composite.collector

import ru.fenrador.map_improvements.composite.WorldColumn
import ru.fenrador.math.vector.int32.Vector2i

interface ColumnCollector {
    fun create(tiles: List<Vector2i>) : List<WorldColumn>
}

package ru.fenrador.map_improvements.composite

import ru.fenrador.math.vector.int32.Vector2i

/**
 * solid is the lowest block; transparentList holds the translucent blocks above it, top first.
 */
data class WorldColumn(
    /** position in map (where will draw)  */
    val mapPos : Vector2i,
    /** position in world (where will collect) */
    val worldPos : Vector2i,
    val solid: ColumnBlock,
    val transparentList: List<ColumnBlock>
)

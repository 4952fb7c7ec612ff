package ru.fenrador.map_improvements.composite.drawer

import net.minecraft.class_22
import ru.fenrador.map_improvements.composite.WorldColumn
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.vector.int32.Vector2i

/**
 * Both height maps are keyed by world XZ position, read with column.worldPos, and hold a block y.
 */
data class MapDrawerContext(
    val mapData: class_22,
    val layerType: LayerType,
    val column: WorldColumn,
    /** last solid block for world position. */
    val solidHeightMap: Map<Vector2i, Int>,
    /** last transparent or solid block for world position.
     * If world position hasn't solid or transparent block, before transparent block, type of block will be ignored.
     * */
    val transparentOrSolidHeightMap: Map<Vector2i, Int>,
)

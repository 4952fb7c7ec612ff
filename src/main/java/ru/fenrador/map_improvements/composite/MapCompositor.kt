/*
 * Draws one map layer from columns that are collected once, at construction, for the given tiles.
 * updateVisibleArea builds two height maps over every column. One holds solid heights; the other
 * holds the first transparent entry's height where there is one, and the solid height otherwise.
 * It then hands each column that lies within viewRange of the viewer's xz position and inside the
 * local map bounds to the drawer, together with both maps. updateBanners gathers the chunk
 * coordinates that cover the map area.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_1923
import ru.fenrador.map_improvements.composite.collector.ColumnCollector
import ru.fenrador.map_improvements.composite.drawer.MapDrawer
import ru.fenrador.map_improvements.composite.drawer.MapDrawerContext
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

class MapCompositor(
    val tiles: List<Vector2i>,
    val mapContext: MapContext,
    val layerType: LayerType,
    val columnCollector: ColumnCollector,
    val mapDrawer: MapDrawer,
) {

    /**
     * Keyed by world position, so a later column with a duplicate position replaces an earlier
     * one.
     */
    val columnMap = columnCollector.create(tiles).associateBy { it.worldPos }

    fun updateVisibleArea(viewPosition3d: Vector3i, viewRange: Int) {
        val viewPosition = viewPosition3d.xz

        val solidHeightMap = columnMap.map { (pos, info) -> pos to info.solid.height }.toMap()
        val transparentOrSolidHeightMap =
            columnMap.map { (pos, info) -> pos to (info.transparentList.firstOrNull()?.height ?: info.solid.height) }
                .toMap()

        columnMap.forEach { (worldPos, column) ->
            if (!rangeFilter(worldPos, viewPosition, viewRange)) return@forEach

            val mapPosLocal = mapContext.worldPosToMapPos(worldPos)
            if (mapPosLocal.x !in 0 until mapContext.mapSizeLocal.x) return@forEach
            if (mapPosLocal.y !in 0 until mapContext.mapSizeLocal.y) return@forEach

            val drawerContext = MapDrawerContext(
                mapContext.mapData,
                layerType,
                column,
                solidHeightMap,
                transparentOrSolidHeightMap,
            )

            mapDrawer.draw(drawerContext)
        }
    }

    private fun rangeFilter(worldPos: Vector2i, viewPosition: Vector2i, viewRange: Int): Boolean {
        // The distance is truncated toward zero before the comparison, so a column 10.9 away still
        // passes a viewRange of 10.
        return worldPos.distTo(viewPosition).toInt() <= viewRange
    }

    fun updateBanners() {
        val chunkCoordinates = mutableSetOf<class_1923>()

        // Собираем чанки, покрывающие область карты, с шагом 16 блоков
        val mapArea = mapContext.mapArea
        (mapArea.min.x..mapArea.max.x step 16).forEach { x ->
            (mapArea.min.y..mapArea.max.y step 16).forEach { z ->
                val chunk = class_1923(x shr 4, z shr 4)
                chunkCoordinates.add(chunk)
            }
        }

        for (chunkCoord in chunkCoordinates) {
            val centerX = chunkCoord.field_9181 * 16 + 8
            val centerZ = chunkCoord.field_9180 * 16 + 8

        }
    }
}

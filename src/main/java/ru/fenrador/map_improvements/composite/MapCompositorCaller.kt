/*
 * Refreshes map data around a player. update drops entities that are not class_1657, maps whose
 * field_118 differs from the level's method_27983(), and moves that are too small. For the rest it
 * derives a view range from the player's visibility mode, preloads blocks around the view point
 * and selects the world tiles in range. composite then picks a column collector by layer type and
 * a drawer by debug mode and map type, and runs a MapCompositor over those tiles.
 * lastViewPositionMap holds the position of the last update for each map data object and decides
 * whether later calls proceed.
 */
package ru.fenrador.map_improvements.composite

import kotlin.math.roundToInt
import kotlin.time.measureTimedValue

import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_22

import ru.fenrador.RGBAMapFeature
import ru.fenrador.map_improvements.logger
import ru.fenrador.map_improvements.PlayerVisibilityController
import ru.fenrador.map_improvements.composite.collector.ColumnCollector
import ru.fenrador.map_improvements.composite.collector.SimpleColumnCollector
import ru.fenrador.map_improvements.composite.collector.raytracing.RaytracingColumnCollector
import ru.fenrador.map_improvements.composite.drawer.DebugDrawMode
import ru.fenrador.map_improvements.composite.drawer.DebugMapDrawer
import ru.fenrador.map_improvements.composite.drawer.MapDrawer
import ru.fenrador.map_improvements.composite.drawer.RGBAMapDrawer
import ru.fenrador.map_improvements.composite.effect.AddTransparentColor
import ru.fenrador.map_improvements.composite.effect.MapColorEffect
import ru.fenrador.map_improvements.composite.effect.MapDistanceEffect
import ru.fenrador.map_improvements.composite.effect.MixWithBackground
import ru.fenrador.map_improvements.composite.effect.SetSolidColor
import ru.fenrador.map_improvements.config.ModConfig
import ru.fenrador.map_improvements.config.ModConfigProvider
import ru.fenrador.map_improvements.config.TerrainShadingConfig
import ru.fenrador.map_improvements.misc.BlockAccessor
import ru.fenrador.map_improvements.misc.CachedBlockAccessor
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.intersection
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Box3i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.math.vector.int32.Vector3i

object MapCompositorCaller {
    val config: ModConfig
        get() = ModConfigProvider.config

    /**
     * Holds the view position of the last update for each map data object. Only checkDistance
     * writes it, and nothing in this object removes entries.
     */
    private val lastViewPositionMap = mutableMapOf<class_22, Vector2i>()

    /**
     * Shrinks maxRenderDistance by scale relative to 128, using integer division. With scale 64,
     * scaleLevel is 2, so a maxRenderDistance of 200 becomes 100. update passes 128, which returns
     * maxRenderDistance unchanged. scale must lie in 1..128, because above 128 scaleLevel is 0 and
     * the division throws.
     */
    fun modifyScaleMultiplier(scale: Int): Int{
        val originalBaseRadius = 128

        val scaleLevel = originalBaseRadius / scale
        val maxRadius = config.maxRenderDistance
        return maxRadius / scaleLevel
    }

    /**
     * Passes the caller's border flag through only while border dithering is enabled. Otherwise
     * every cell is reported as not a border.
     */
    fun modifyCheckerboardBorder(isBorder: Boolean): Boolean {
        if (!config.enableBorderDithering) {
            return false
        }

        return isBorder
    }

    fun update(level: class_1937, entity: class_1297, mapData: class_22) {
        if (entity !is class_1657) return
        if (level.method_27983() != mapData.field_118) return

        val maxViewRange = modifyScaleMultiplier(128)

        val pos = entity.method_19538()
        // Rounds the entity position to a block and moves it up one along Y. Only the xz part
        // drives tile and range checks; the full point feeds preloading and the cave collector.
        val viewPosition = pos.toVector3d().roundToVector3i() + Vector3i.Y

        val visibilityMode = PlayerVisibilityController.calculateVisibilityMode(entity) ?: return
        // checkDistance stores this position as a side effect, so it must run after the visibility
        // check. A call rejected for having no visibility mode leaves the stored position
        // unchanged.
        if (!checkDistance(viewPosition.xz, mapData)) return

        val mapContext = MapContext(
            mapData = mapData,
            level = level,
        )
        // Scales the full range by the visibility factor. A factor of 0.5 with maxViewRange 100
        // gives 50, and a factor of 0 gives 0, which composite treats as nothing to draw.
        val viewRange = (visibilityMode.factor * maxViewRange).roundToInt()
        var viewBounds: Box2i? = null

        // A null box means the view square does not overlap the map area, so the map is left
        // untouched.
        viewBounds = getAffectedBox(mapContext, viewPosition.xz, viewRange) ?: return

        //  BlockAccessor, prefetching tasks
        val (blockAccessor, blockAccessorTime) = measureTimedValue {
            CachedBlockAccessor(level).apply {
                viewBounds = getAffectedBox(mapContext, viewPosition.xz, viewRange) ?: return
                if (viewRange > 0) {
                    // Preloads a cube of radius viewRange + 2, the same radius getAffectedTiles
                    // uses when it keeps tiles.
                    this.preloadArea(Box3i.byRadius(viewPosition, Vector3i(viewRange + 2)))
                }
            }
        }

        logger.debug(
            "Prepare:" +
                    " ${blockAccessorTime.inWholeMilliseconds}ms;" +
                    " Map: ${mapData.field_116}x${mapData.field_115};" +
                    " ViewRange: $viewRange / $maxViewRange;"
        )

        // Tiles are world xz block positions, not map pixels.
        val tiles = getAffectedTiles(viewBounds!!, viewPosition.xz, viewRange)

        composite(
            blockAccessor = blockAccessor,
            mapContext = mapContext,
            layerType = visibilityMode.layerType,
            tiles = tiles,
            viewPosition = viewPosition,
            viewRange = viewRange,
        )
    }

    private fun composite(
        blockAccessor: BlockAccessor,
        mapContext: MapContext,
        layerType: LayerType,
        tiles: List<Vector2i>,
        viewPosition: Vector3i,
        viewRange: Int
    ) {
        //  With a zero view range no block can be reached, so skip the update
        if (viewRange == 0) {
            return
        }

        if (tiles.isEmpty()) {
            return
        }

        val (map, compositeTime) = measureTimedValue {
            // CAVE views get a raytracing collector bounded by the view point and range. SURFACE
            // views get the simple collector, which receives neither.
            val columnCollector: ColumnCollector = when (layerType) {
                LayerType.CAVE -> RaytracingColumnCollector(
                    blockAccessor = blockAccessor,
                    mapContext = mapContext,
                    viewPosition3d = viewPosition,
                    viewRange = viewRange,
                    blockRenderConfig = config.blockRender
                )
                LayerType.SURFACE -> SimpleColumnCollector(
                    blockAccessor = blockAccessor,
                    mapContext = mapContext,
                    config = config.blockRender
                )
            }

            val debugDrawMode = config.debugDrawMode

            // Any debug draw mode overrides the normal drawers. Otherwise RGBAMapFeature map data
            // gets the effect-based RGBA drawer, and all other map data gets the vanilla drawer.
            val mapDrawer: MapDrawer = if (debugDrawMode != DebugDrawMode.OFF) {
                DebugMapDrawer(debugDrawMode)
            } else {
                if (mapContext.mapData is RGBAMapFeature) {
                    createRgbaMapDrawer(viewPosition, viewRange, layerType)
                } else {
                    VanillaMapDrawer()
                }
            }

            val compositor = MapCompositor(
                tiles = tiles,
                mapContext = mapContext,
                layerType = layerType,
                columnCollector = columnCollector,
                mapDrawer = mapDrawer,
            ).apply {
                // Both updates run inside apply, in this order, before columnMap is read. Here the
                // column map serves only the count in the log line below.
                this.updateVisibleArea(viewPosition, viewRange)
                this.updateBanners()
            }

            compositor.columnMap
        }

        logger.debug(
            "Composite:" +
                    " ${compositeTime.inWholeMilliseconds}ms;" +
                    " Map: ${mapContext.mapData.field_116}x${mapContext.mapData.field_115};" +
                    " Tiles: ${tiles.size};" +
                    " Columns: ${map.size}"
        )
    }

    private fun createRgbaMapDrawer(
        viewPosition: Vector3i, viewRange: Int, layerType: LayerType
    ): RGBAMapDrawer {
        // Shading settings follow the layer type, so cave and surface colors come from separate
        // config sections.
        val terrainShading: TerrainShadingConfig = when (layerType) {
            LayerType.CAVE -> config.caveShading
            LayerType.SURFACE -> config.surfaceShading
        }

        // The solid and transparent color effects are always present and always come first in the
        // list handed to RGBAMapDrawer.
        val effects = arrayOf<MapColorEffect>(
            SetSolidColor(terrainShading),
            AddTransparentColor(terrainShading, config.blockRender)
        ).toMutableList()

        val fadeOutPercent = config.fadeOutPercent
        // Fading applies only to SURFACE and only when fadeOutPercent is positive. With viewRange
        // 100 and fadeOutPercent 0.25, fadeStart is 75 and fadeFinish is 100. A percent above 1
        // makes the raw start negative, and coerceIn clamps it to 0. MixWithBackground is appended
        // after the distance effect only in this case.
        if (fadeOutPercent.asFloat > 0 && layerType == LayerType.SURFACE) {
            val fadeStart = (viewRange * (1f - fadeOutPercent.asFloat)).roundToInt().coerceIn(0..viewRange)
            val fadeFinish = viewRange
            effects += MapDistanceEffect(
                viewPosition = viewPosition.xz,
                fadeStart = fadeStart,
                fadeFinish = fadeFinish,
            )

            effects += MixWithBackground()
        }

        return RGBAMapDrawer(effects)
    }

    /**
     * Intersects the map's world area with the square of radius viewRange around the view point,
     * then grows the overlap by one block on each side, so the result can reach one block past the
     * map edge. An overlap of -10..10 becomes -11..11, and no overlap yields null.
     */
    private fun getAffectedBox(mapContext: MapContext, viewPosition: Vector2i, viewRange: Int): Box2i? {
        val viewArea = Box2i.byRadius(viewPosition, Vector2i(viewRange))

        return mapContext.mapArea.intersection(viewArea)?.let {
            Box2i(
                min = it.min - Vector2i.ONE,
                max = it.max + Vector2i.ONE,
            )
        }
    }

    private fun getAffectedTiles(checkArea: Box2i, viewPosition: Vector2i, viewRange: Int): List<Vector2i> {
        // Keeps each box position whose distTo the view point, truncated to an integer, is at most
        // viewRange + 2. With viewRange 10, a distance of 12.9 truncates to 12 and is kept, while
        // 13.0 is dropped.
        return checkArea.iterator().asSequence().toList().filter { rangeFilter(it, viewPosition, viewRange + 2) }
    }

    private fun rangeFilter(worldPos: Vector2i, viewPosition: Vector2i, viewRange: Int): Boolean {
        val distance = worldPos.distTo(viewPosition).toInt()
        return distance <= viewRange
    }

    //  Returns true if need update, else false
    private fun checkDistance(viewPosition: Vector2i, key: class_22): Boolean {
        val lastViewPosition = lastViewPositionMap[key]
        // The first call for a map always passes and stores the position. Later calls pass only
        // once the truncated distance from the stored position reaches minMovementForUpdate.
        if (lastViewPosition != null) {
            val distance = viewPosition.distTo(lastViewPosition).toInt()
            // A rejected call does not overwrite the stored position, so several small moves add
            // up until one of them triggers an update.
            if (distance < config.minMovementForUpdate) {
                return false
            }
        }
        lastViewPositionMap[key] = viewPosition
        return true
    }
}

/*
 * Chooses a visibility mode (a scale and a layer type) for an entity, either from a fixed table
 * keyed by dimension or by a vote over recent position-based calculations. The companion keeps one
 * controller per method_5628() value, created on first request. Each controller remembers modes
 * for its last five new rounded positions and reports the most common one.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_1309
import net.minecraft.class_1657

import ru.fenrador.map_improvements.composite.VisibilityCalculator
import ru.fenrador.map_improvements.misc.CachedBlockAccessor
import ru.fenrador.map_improvements.types.LayerType
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.map_improvements.version_specific.MinecraftExtension
import ru.fenrador.math.vector.int32.Vector3i

class EntityVisibilityController private constructor(player: class_1309) {
    companion object {
        private val controllers = mutableMapOf<Int, EntityVisibilityController>()

        /**
         * Dimensions in this table skip the block-based calculation entirely, in both the
         * companion and the instance method.
         */
        private val customVisibilityByDimension = mapOf(
            "minecraft:the_end" to VisibilityCalculator.VisibilityMode(1.0, LayerType.SURFACE),
            "minecraft:the_nether" to VisibilityCalculator.VisibilityMode(0.75, LayerType.CAVE),
        )

        /**
         * Precedence is dimension table, then preferred, then the computed mode; the controller is
         * still created when preferred is non-null.
         */
        fun calculateLayerType(player: class_1309, dimensionKey: String, preferred: LayerType?): LayerType? {
            val customVisibility = customVisibilityByDimension[dimensionKey]
            if (customVisibility != null) {
                return customVisibility.layerType
            }
            val controller = getController(player)
            return preferred ?: controller.calculateVisibilityMode(player)?.layerType
        }

        fun calculateVisibilityMode(player: class_1657): VisibilityCalculator.VisibilityMode? {
            val controller = getController(player)
            return controller.calculateVisibilityMode(player)
        }

        private fun getController(player: class_1309): EntityVisibilityController {
            return controllers.getOrPut(player.method_5628()) { EntityVisibilityController(player) }
        }
    }

    private var visibilityMode: VisibilityCalculator.VisibilityMode? = null
    /**
     * Insertion order makes the first key the oldest, so this works as a first-in-first-out window
     * of at most maxSteps positions; revisiting a stored position does not move it.
     */
    private val visibilityModeMap = LinkedHashMap<Vector3i, VisibilityCalculator.VisibilityMode>()
    private val maxSteps = 5
    private val id = player.method_5628()

    fun calculateVisibilityMode(player: class_1309): VisibilityCalculator.VisibilityMode? {
        synchronized(visibilityModeMap) {
            require(id == player.method_5628())

            val dimension = MinecraftExtension.getDimensionKey(player.method_37908())

            val customVisibility = customVisibilityByDimension[dimension]
            if (customVisibility != null) return customVisibility

            val playerPos = player.method_19538().toVector3d().roundToVector3i() + Vector3i.Y

            if (!visibilityModeMap.contains(playerPos)) {
                // Without a world the previous result, possibly null, is returned and nothing is
                // stored.
                val world = player.method_37908() ?: return visibilityMode
                val cache = CachedBlockAccessor(world)
                val nextVisibilityMode = VisibilityCalculator.calculateVisibilityMode(cache, playerPos)
                visibilityModeMap[playerPos] = nextVisibilityMode
                if (visibilityModeMap.size > maxSteps) {
                    val oldestKey = visibilityModeMap.keys.first()
                    visibilityModeMap.remove(oldestKey)
                }
                // Ties go to the mode that appears first among the stored entries: for A, B, A, B,
                // C, both A and B count 2 and A wins.
                visibilityMode = visibilityModeMap.values.groupingBy { it }.eachCount().maxBy { it.value }.key
                return visibilityMode
            }

            // Returning to a stored position reuses the last vote without recalculating, even if
            // nearby blocks changed.
            return visibilityMode
        }
    }
}

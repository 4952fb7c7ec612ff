/*
 * Smooths a player's visibility mode over their last five distinct positions. Each controller is
 * cached per entity id in the companion and keeps an insertion-ordered window of modes keyed by
 * block position. A new position triggers one VisibilityCalculator call, evicts the oldest entry
 * once there are more than five, and sets the current mode to the most frequent one in the window.
 * Standing still or returning to a position still in the window reuses the stored mode without
 * recalculating.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_1657
import ru.fenrador.map_improvements.composite.VisibilityCalculator
import ru.fenrador.map_improvements.composite.VisibilityCalculator.VisibilityMode
import ru.fenrador.map_improvements.misc.CachedBlockAccessor
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.math.vector.int32.Vector3i

class PlayerVisibilityController private constructor(player: class_1657) {
    private var visibilityMode: VisibilityMode? = null
    private val visibilityModeMap = LinkedHashMap<Vector3i, VisibilityMode>()
    private val maxSteps = 5
    private val id = player.method_5628()
    fun calculateVisibilityMode(player: class_1657): VisibilityMode? {
        return synchronized(visibilityModeMap) {
            // Throws if called with a different player's id.
            require(id == player.method_5628())
            val playerPos = player.method_19538().toVector3d().roundToVector3i() + Vector3i.Y
            if (!visibilityModeMap.containsKey(playerPos)) {

                // Without a world the previous mode is returned, which is null before any
                // calculation.
                val world = player.method_37908() ?: return visibilityMode

                val nextVisibilityMode = VisibilityCalculator.calculateVisibilityMode(CachedBlockAccessor(world), playerPos)
                visibilityModeMap[playerPos] = nextVisibilityMode

                if (visibilityModeMap.size > maxSteps) {
                    visibilityModeMap.remove(visibilityModeMap.keys.first())
                }

                // E.g. a window of A, B, A, A, C counts A three times, so A is chosen.
                val counts = visibilityModeMap.values.groupingBy { it }.eachCount()
                visibilityMode = counts.maxBy { it.value }.key
            }
            visibilityMode
        }
    }

    companion object {
        private val controllers = mutableMapOf<Int, PlayerVisibilityController>()

        fun calculateVisibilityMode(player: class_1657): VisibilityMode? {
            return getController(player).calculateVisibilityMode(player)
        }

        private fun getController(player: class_1657): PlayerVisibilityController {
            return controllers.getOrPut(player.method_5628()) {
                PlayerVisibilityController(player)
            }
        }
    }
}

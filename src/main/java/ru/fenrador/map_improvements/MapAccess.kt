/*
 * Collects every item stack a player carries and reads map ids from them, either the single id a
 * stack holds through class_1806.method_8003 or the id array an atlas stores in its NBT. The
 * carried stacks come from getPlayerStackList: hand stacks first, then main inventory slots, then
 * any trinket inventories. getAvailableMaps turns the ids into a map from id to the state that
 * method_7997 finds in the player's world. getMapForPosition returns the first id whose state
 * contains the player's rounded position. The object holds no state, so callers may use it in any
 * order.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1806
import net.minecraft.class_1937
import net.minecraft.class_22
import ru.fenrador.map_improvements.types.toVector3d
import ru.fenrador.math.vector.int32.Vector3i

object MapAccess {

    /**
     * Ids with no state in the player's world are dropped, and an id carried twice ends up as a
     * single key.
     */
    fun getAvailableMaps(player: class_1657): Map<Int, class_22> {
        val stackList = getPlayerStackList(player)

        val mapIdList = stackList.flatMap { stack ->
            getBothMapIdList(stack)
        }
        return mapIdList.mapNotNull { mapId ->
            val state = class_1806.method_7997(mapId, player.method_37908())
            if (state == null) null else mapId to state
        }.toMap()
    }

    /**
     * Stacks are checked in getPlayerStackList order, so a map in hand wins over one in the
     * inventory or in a trinket slot.
     */
    fun getMapForPosition(player: class_1657): Int? {
        val playerPos = player.method_19538().toVector3d().roundToVector3i()
        val stackList = getPlayerStackList(player)

        // For each stack, its own map id is tried before the ids stored in its atlas list.
        stackList.forEach { stack ->
            var mapId = getMapIdByPosition(player.method_37908(), stack, playerPos)
            if (mapId == null) {
                mapId = getAtlasMapIdByPosition(player.method_37908(), stack, playerPos)
            }
            if (mapId != null) {
                return mapId
            }
        }
        return null
    }

    /**
     * Reads every slot index from 0 up to the inventory size and keeps the slot order.
     */
    private fun getInventoryStackList(inventory: class_1263) : List<class_1799> {
        return (0..<inventory.method_5439()).map {
            inventory.method_5438(it)
        }
    }

    private fun getPlayerStackList(player: class_1657): List<class_1799> {
        //	hands
        val result = ArrayList<class_1799>()

        result += player.method_5877()
        //	inventory
        result += getInventoryStackList(player.method_31548())

        //	trinkets slot
        TrinketHelper.getTrinketInventoryList(player)?.let { list ->
            list.forEach { inventory ->
                result += getInventoryStackList(inventory)
            }
        }

        return result
    }

    /**
     * Atlas ids come first, followed by the stack's own id if it has one, so a plain map yields
     * one id and a stack with neither yields an empty list.
     */
    fun getBothMapIdList(stack: class_1799): List<Int> {
        return getAtlasMapIdList(stack)?.toList().orEmpty() + listOfNotNull(class_1806.method_8003(stack))
    }

    fun getMapIdByPosition(world: class_1937, stack: class_1799, playerPos: Vector3i): Int? {
        val mapId = class_1806.method_8003(stack) ?: return null
        val mapState = class_1806.method_7997(mapId, world) ?: return null

        if (MapTransform.isInside(playerPos, mapState)) {
            return mapId
        }

        return null
    }

    /**
     * Walks the nested keys "map_atlases:map_collection", then "map_collection", then the int
     * array "maps", and returns null as soon as a step yields null.
     */
    fun getAtlasMapIdList(stack: class_1799): IntArray? {
        val tag = stack.method_7969() ?: return null

        val collectionTag = tag.method_10562("map_atlases:map_collection") ?: return null

        val mapCollection = collectionTag.method_10562("map_collection") ?: return null

        return mapCollection.method_10561("maps")
    }

    /**
     * Ids are scanned in stored order, ids without a state are skipped, and the first map
     * containing the position is returned.
     */
    fun getAtlasMapIdByPosition(world: class_1937, stack: class_1799, playerPos: Vector3i): Int? {
        val idList = getAtlasMapIdList(stack) ?: return null
        idList.forEach {
            val mapState = class_1806.method_7997(it, world)
            if (mapState != null) {
                if (MapTransform.isInside(playerPos, mapState)) {
                    return it
                }
            }
        }
        return null
    }
}

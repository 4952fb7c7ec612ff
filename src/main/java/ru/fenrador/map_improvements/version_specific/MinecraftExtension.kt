/*
 * Wraps version-specific calls for map ids, map lookup, identifiers, tag byte arrays and dimension
 * keys behind simple signatures. Ids move between Int and class_9209 through createMapId,
 * getMapKey or getMapName in one direction and mapIdToInt in the other. The methods are
 * independent and hold no state. getAtlasMapIdList finds an item component whose value class name
 * contains "MapCollection" and reads that value's "ids" field by reflection.
 */
package ru.fenrador.map_improvements.version_specific

import java.util.EnumMap
import kotlin.reflect.KProperty
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_22
import net.minecraft.class_2487
import net.minecraft.class_2683
import net.minecraft.class_2960
import net.minecraft.class_9209
import net.minecraft.class_9334

object MinecraftExtension {
    fun createMapId(mapId: Int): class_9209 {
        return class_9209(mapId)
    }

    fun mapIdToInt(mapId: class_9209): Int {
        return mapId.comp_2315()
    }

    /**
     * Returns null when the stack carries no map id component; otherwise the Int form of the id.
     */
    fun getMapIdByStack(itemStack: class_1799): Int? {
        return itemStack.method_57824(class_9334.field_49646)?.comp_2315()
    }

    fun getMapName(mapId: Int): class_9209 {
        return createMapId(mapId)
    }

    fun getMapIdByPacket(packet: class_2683): Int {
        return mapIdToInt(packet.comp_2270())
    }

    /**
     * A null packet gives null rather than false, so callers can tell "no packet" apart from
     * "unlocked".
     */
    fun getMapLockedByPacket(packet: class_2683?): Boolean? {
        return packet?.comp_2272()
    }

    fun getMapById(world: class_1937, mapId: class_9209): class_22? {
        return world.method_17891(mapId)
    }

    fun createIdentifier(namespace: String, path: String): class_2960 {
        return class_2960.method_60655(namespace, path)
    }

    fun getByteArrayFromTag(tag: class_2487, name: String): ByteArray? {
        return tag.method_10547(name)
    }

    fun getDimensionKey(world: class_1937): String {
        return world.method_40134().method_40230().get().method_29177().toString()
    }

    fun getMapId(stack: class_1799): class_9209? {
        return stack.method_57824(class_9334.field_49646)
    }

    fun getMapKey(mapId: Int): class_9209 {
        return class_9209(mapId)
    }

    fun getAtlasMapIdList(stack: class_1799): List<class_9209>? {
        val components = stack.method_57353()
        // Components are matched by simple class name only, so any value type whose name contains
        // "MapCollection" qualifies. With no match the method returns null.
        val mapCollection = components.find { it.comp_2444()::class.simpleName?.contains("MapCollection") == true } ?: return null
        
        val value = mapCollection.comp_2444()!!
        // Read the "ids" field via Kotlin reflection, falling back to Java reflection
        val ids = try {
            // Only a member named ids that is a property counts. If the value is not an EnumMap,
            // the safe cast turns it into null instead of throwing.
            val property = value::class.members.find { it.name == "ids" && it is KProperty<*> } as? KProperty<*>
            property?.getter?.call(value) as? EnumMap<*, *>
        } catch (_: Exception) {
            try {
                value.javaClass.getDeclaredField("ids").apply { isAccessible = true }.get(value) as? EnumMap<*, *>
            } catch (e: Exception) {
                null
            }
        } ?: return null

        // Lists under every EnumMap key are joined in key order, so keys holding [a] and [b, c]
        // give [a, b, c]. A value that is not an ArrayList, or an element that is not class_9209,
        // throws ClassCastException.
        return ids.values.flatMap { it as ArrayList<*> }.map { it as class_9209 }
    }
}

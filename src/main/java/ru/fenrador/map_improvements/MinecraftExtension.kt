/*
 * Thin wrappers over game calls for map ids, map state lookup, identifiers and NBT byte arrays;
 * createMapId returns its argument unchanged.
 */
package ru.fenrador.map_improvements

import net.minecraft.class_1799
import net.minecraft.class_1806
import net.minecraft.class_1937
import net.minecraft.class_22
import net.minecraft.class_2487
import net.minecraft.class_2960

object MinecraftExtension {

    fun createMapId(mapId: Int): Int {
        return mapId
    }
    fun getMapIdByStack(itemStack: class_1799): Int? {
        return class_1806.method_8003(itemStack)
    }

    /**
     * Map states are looked up by the key "map_" plus the id, so id 5 reads "map_5"; the result
     * may be null.
     */
    fun getMapById(world: class_1937, mapId: Int): class_22? {
        return world.method_17891("map_$mapId")
    }

    fun createIdentifier(namespace: String, path: String): class_2960 {
        return class_2960(namespace, path)
    }
    fun getByteArrayFromTag(tag: class_2487, name: String): ByteArray? {
        return tag.method_10547(name)
    }
}

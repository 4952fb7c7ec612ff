/*
 * Reads a named property from an object by reflection, via Kotlin properties first, then Java
 * fields, returning null when both fail.
 */
package ru.fenrador.map_improvements

import kotlin.reflect.KProperty

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object Reflection {

    inline fun <reified T> readField(source: Any, fieldName: String): T? {
        return try {
            // No property with this name returns null without trying the Java path.
            val member = source::class.members.firstOrNull { it.name == fieldName && it is KProperty }
                    ?: return null

            val property = member as KProperty
            property.getter.call(source) as T
        } catch (_: Exception) {
            readFieldJava<T>(source, fieldName)
        }
    }

    inline fun <reified T> readFieldJava(source: Any, fieldName: String): T? {
        return try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            val field = source.javaClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(source) as T
        } catch (_: Exception) {
            null
        }
    }
}

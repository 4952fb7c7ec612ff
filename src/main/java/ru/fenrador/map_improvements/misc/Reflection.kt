/*
 * Reads a named member of any object by reflection, returning null rather than throwing when it is
 * missing, unreadable or of another type.
 */
package ru.fenrador.map_improvements.misc

import kotlin.reflect.KProperty

object Reflection {
    inline fun <reified T> readField(source: Any, fieldName: String): T? {
        try {
            val property = source::class.members.firstOrNull {
                it.name == fieldName && it is KProperty<*>
            } as? KProperty<*> ?: return null

            // If the getter call or the cast throws, the Java field path below is tried instead;
            // when no matching property exists, null is returned without trying it.
            val value = property.getter.call(source)
            return value as T

        } catch (e: Exception) {
            //fallback to Java

            try {
                val field = source::class.java.getDeclaredField(fieldName)
                field.isAccessible = true
                return field[source] as T
            } catch (e: Exception) {
                return null
            }
        }
    }

    inline fun <reified T> readFieldJava(source: Any, fieldName: String): T? {
        try {
            val field = source::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            return field[source] as T
        } catch (e: Exception) {
            return null
        }
    }

}

/*
 * Reads every trinket inventory of an entity through reflection, so the trinkets API is needed
 * only at runtime. A missing class, method or value, or any exception, yields null.
 */
package ru.fenrador.map_improvements

import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import kotlin.reflect.KProperty
import net.minecraft.class_1263
import net.minecraft.class_1309

object TrinketHelper {
    /**
     * Expects inventory to map groups to maps of slot inventories and flattens them in order; two
     * groups of two slots give a list of four.
     */
    fun getTrinketInventoryList(entity: class_1309): List<class_1263>? {
        return try {
            // Находим класс TrinketsApi
            val apiClass = Class.forName("dev.emi.trinkets.api.TrinketsApi")
            // Invoked statically with a null receiver; the result must be an Optional holding a
            // component.
            val method = apiClass.getMethod("getTrinketComponent", class_1309::class.java)

            // Получаем компонент трикетов
            val component = method.invoke(null, entity)

            // Если компонент не найден, выходим
            val optional = if (component is Optional<*>) component else return null
            val value = optional.getOrNull() ?: return null

            // Пытаемся получить поле inventory, используя отражение
            val inventory = try {
                // Для Kotlin классов
                val property = value::class.members.firstOrNull { it.name == "inventory" && it is KProperty<*> } as? KProperty<*>
                // The Java field lookup runs only if this Kotlin reflection throws; a missing
                // property yields null without trying it.
                if (property != null) {
                    property.getter.call(value) as? Map<*, *>
                } else {
                    null
                }
            } catch (e: Exception) {
                // Если не получилось через Kotlin, пробуем через Java
                try {
                    val field = value.javaClass.getDeclaredField("inventory")
                    field.isAccessible = true
                    field.get(value) as? Map<*, *>
                } catch (e: Exception) {
                    null
                }
            } ?: return null

            // Собираем все инвентари
            inventory.values.flatMap { (it as Map<*, *>).values } as List<class_1263>?
        } catch (e: Exception) {
            null
        }
    }
}

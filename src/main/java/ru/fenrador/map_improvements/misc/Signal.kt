/*
 * Keeps callbacks under increasing numeric slots and calls them in insertion order for each
 * dispatched event.
 */
package ru.fenrador.map_improvements.misc

class Signal<Event> {
    private val listeners = LinkedHashMap<Long, (Event) -> Unit>()

    private var counter = 0L
    fun add(action: (Event) -> Unit): Long {
        val slot = counter++
        listeners[slot] = action
        return slot
    }

    fun remove(slot: Long) {
        listeners.remove(slot)
    }

    fun dispatch(event: Event) {
        // Copying first lets a listener add or remove slots while the dispatch is running.
        listeners.values.toList().forEach { it(event) }
    }
}

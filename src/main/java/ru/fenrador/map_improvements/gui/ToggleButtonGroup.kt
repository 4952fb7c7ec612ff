/*
 * Makes toggle buttons act as one choice: turning one on turns the others off, and turning off the
 * only active one turns it back on. At construction the first active item, or else the first item,
 * is selected.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class ToggleButtonGroup(val items: List<ToggleButtonWidget>) {
    constructor(vararg items: ToggleButtonWidget) : this(items.toList())

    private var processing: Boolean = false
    init {
        items.forEach {
            it.toggleSignal.add { toggle -> handleToggle(it, toggle) }
        }
        (items.firstOrNull { it.isToggled } ?: items.firstOrNull())?.let { handleToggle(it, true) }
    }

    private fun handleToggle(item: ToggleButtonWidget, toggle: Boolean) {
        // Calls arriving while a toggle is being handled are ignored, so setToggle calls made here
        // cannot start another pass.
        if (processing) return
        processing = true

        if (!toggle) {
            val lastEnabled = items.firstOrNull { it.isToggled }
            if (lastEnabled == null || lastEnabled == item) {
                item.setToggle(true)
            }

        } else {
            items.forEach {
                it.setToggle(it == item)
            }
        }
        processing = false

    }
}

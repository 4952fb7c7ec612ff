/*
 * Extension helpers that build a widget from a Box2i area, using min as the top-left corner and
 * dimension as width and height. Each helper registers the widget on the receiving screen through
 * method_37063 and returns it, so callers can keep a reference. Colors arrive as ABGRColor and are
 * converted to packed ARGB ints before reaching the widgets.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_4185
import net.minecraft.class_437
import net.minecraft.class_7842
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.int32.Box2i

@Environment(EnvType.CLIENT)
object GUIBuilder {
    fun class_437.addText(area: Box2i, label: class_2561, color: ABGRColor = ABGRColor.WHITE): class_7842 {
        val client = class_310.method_1551()
        val widget = class_7842(
            area.min.x, area.min.y, area.dimension.x, area.dimension.y,
            label, client.field_1772
        )
        // The widget takes the color as a packed ARGB int, so the ABGR value is converted first;
        // without an argument the text is white.
        widget.method_46438(color.toARGB().value)

        method_37063(widget)
        return widget
    }

    fun class_437.addButton(area: Box2i, label: class_2561, action: () -> Unit): class_4185 {
        val widget = class_4185.method_46430(label) {
            action.invoke()
        }.method_46434(area.min.x, area.min.y, area.dimension.x, area.dimension.y).method_46431()

        method_37063(widget)
        return widget
    }

    fun class_437.addToggleButton(
        area: Box2i,
        skin: ToggleButtonWidget.Skin,
        isToggled: Boolean = false,
        onToggle: (Boolean) -> Unit
    ): ToggleButtonWidget {
        val widget = ToggleButtonWidget(
            area.min.x,
            area.min.y,
            area.dimension.x,
            area.dimension.y,
            skin
        ).apply { setToggle(isToggled) }

        // The initial state is applied before onToggle is added to toggleSignal, so any signal
        // that setToggle emits during construction never reaches onToggle.
        widget.toggleSignal.add(onToggle)

        method_37063(widget)
        return widget
    }

    fun class_437.addColorButton(area: Box2i, color: ABGRColor, action: () -> Unit): ColorButtonWidget {
        val widget = ColorButtonWidget(
            area.min.x, area.min.y, area.dimension.x, area.dimension.y,
            color.toARGB().value
        ) {
            action.invoke()
        }

        method_37063(widget)
        return widget
    }
}

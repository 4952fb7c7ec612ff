/*
 * A client-side button that paints itself as a solid swatch of one ARGB color, outlines itself
 * while hovered, and passes itself to the onClick callback when pressed.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185

@Environment(value = EnvType.CLIENT)
class ColorButtonWidget(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    val color: Int,
    val onClick: (ColorButtonWidget) -> Unit
) : class_4185(x, y, width, height, class_2561.method_43473(), null, class_4185.field_40754),
    class_4185.class_4241 {
    init {
        // The super call receives null as its press handler because this cannot be referenced
        // there; assigning it here routes presses to onPress.
        field_22767 = this
    }

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, color)
        if (method_49606()) {
            context.method_49601(method_46426(), method_46427(), field_22758, field_22759, -1)
        }
    }

    override fun onPress(button: class_4185?) {
        onClick.invoke(this)
    }
}

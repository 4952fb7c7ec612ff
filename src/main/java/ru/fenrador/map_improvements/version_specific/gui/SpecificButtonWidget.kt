/*
 * Abstract client-only button that hands both drawing and pressing to its subclass or owner.
 * Drawing goes through renderCommon, and each press path calls the onClick callback with this
 * widget. The superclass is given an empty press action, so it adds no press behaviour of its own.
 */
package ru.fenrador.map_improvements.version_specific.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185

@Environment(EnvType.CLIENT)
abstract class SpecificButtonWidget(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    text: class_2561,
    val onClick: (SpecificButtonWidget) -> Unit
) : class_4185(
    x, y, width, height, text,
    { },
    class_4185.field_40754
), class_4185.class_4241 {

    // Subclasses draw the whole button here, because method_48579 forwards every draw call to it
    // unchanged.
    abstract fun renderCommon(context: class_332, mouseX: Int, mouseY: Int, delta: Float)

    protected override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        renderCommon(context, mouseX, mouseY, delta)
    }

    // The button argument is ignored and may be null, so onClick always receives this widget.
    public override fun onPress(button: class_4185?) {
        onClick(this)
    }

    // This is a second press entry point, and it also calls onClick, so both paths give the same
    // result.
    override fun method_25306() {
        onClick(this)
    }
}

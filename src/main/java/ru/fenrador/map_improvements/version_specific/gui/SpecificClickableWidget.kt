/*
 * Abstract client-only clickable widget that sends all drawing to one renderCommon method for
 * subclasses. It fills narration through the superclass helper method_37021, using the builder it
 * is given.
 */
package ru.fenrador.map_improvements.version_specific.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_6382

@Environment(EnvType.CLIENT)
abstract class SpecificClickableWidget
    (
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    text: class_2561
) : class_339(x, y, width, height, text) {
    // Subclasses implement all drawing here, since method_48579 only forwards to it.
    abstract fun renderCommon(context: class_332, mouseX: Int, mouseY: Int, delta: Float)
    protected override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        renderCommon(context, mouseX, mouseY, delta)
    }

    // The possibly null builder is passed straight on, and no text of its own is added.
    override fun method_47399(builder: class_6382?) {
        method_37021(builder)
    }

}

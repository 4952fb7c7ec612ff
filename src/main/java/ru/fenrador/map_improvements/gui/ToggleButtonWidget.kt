/*
 * A clickable widget that keeps a boolean state, flips it on each method_25348 call and draws one
 * of four Skin texture regions chosen by that state and by method_49606. All state changes go
 * through setToggle, which dispatches toggleSignal only when the value really changes, so
 * listeners get one call per transition.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_5244
import net.minecraft.class_6382

import ru.fenrador.map_improvements.misc.Signal
import ru.fenrador.map_improvements.render.drawTextureRegion
import ru.fenrador.map_improvements.types.TextureRegion

@Environment(EnvType.CLIENT)
class ToggleButtonWidget(
    x: Int, y: Int, width: Int, height: Int, val skin : Skin
) :
    class_339(
        x,
        y,
        width,
        height,
        class_5244.field_39003
    ) {

    @Environment(EnvType.CLIENT)
    data class Skin(
        val onHovered: TextureRegion,
        val on: TextureRegion,
        val offHovered: TextureRegion,
        val off: TextureRegion,
    )

    var isToggled = false
        /**
         * The private setter leaves setToggle as the only writer, so every change of the value
         * also dispatches toggleSignal.
         */
        private set

    /** When toggled. Called with toggle value.*/
    val toggleSignal = Signal<Boolean>()

    override fun method_25348(mouseX: Double, mouseY: Double) {
        setToggle(!isToggled)
    }

    fun setToggle(value: Boolean) {
        // Passing the current value neither changes state nor dispatches, so it is safe to call
        // repeatedly.
        if (isToggled == value) return
        isToggled = value
        toggleSignal.dispatch(value)
    }

    override fun method_47399(builder: class_6382) {
        this.method_37021(builder)
    }

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val textureRegion = if (isToggled) {
            // When method_49606 returns true the hovered variant is drawn; otherwise the plain one
            // is drawn.
            if (this.method_49606()) skin.onHovered else skin.on
        } else {
            if (this.method_49606()) skin.offHovered else skin.off
        }

        context.drawTextureRegion(textureRegion, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759)
    }
}

/*
 * Shows a one-line text prompt that edits the text of a `PlaceMarkerCommand`. `method_25426`
 * builds the input field, a Cancel button and an OK button. OK copies `origin` with the typed
 * text, passes the copy to `onComplete` and then closes. Cancel closes without calling
 * `onComplete`.
 */
package ru.fenrador.map_improvements

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_437

import ru.fenrador.map_improvements.net.PlaceMarkerCommand

@Environment(EnvType.CLIENT)
class PlaceMarkerScreen(
    val origin: PlaceMarkerCommand,
    private val onComplete: (PlaceMarkerCommand) -> Unit
) : class_437(class_2561.method_43471("map_improvements.gui.marker_title")) {

    /**
     * Assigned in `method_25426`; the OK handler and `method_25394` read it, so neither may run
     * before init.
     */
    private lateinit var inputText: class_342

    override fun method_25426() {
        super.method_25426()

        // Create a single line text input field
        inputText = class_342(
            field_22793, field_22789 / 2 - 100, field_22790 / 2 - 10, 200, 20,
            class_2561.method_43470("")
        )
        // The limit is applied before the field is filled from `origin.text` at the end of init.
        inputText.method_1880(50) // Limit input to 50 characters
        inputText.method_1856(true)
        inputText.method_25365(true) // Set as focused by default
        // Registered with `method_25429`, not `method_37063` like the buttons; `method_25394`
        // draws it explicitly at the end.
        method_25429(inputText)

        // Add Cancel button
        method_37063(
            class_4185.method_46430(class_2561.method_43471("map_improvements.gui.cancel")) { method_25419() }
                .method_46434(field_22789 / 2 - 102, field_22790 / 2 + 20, 100, 20)
                .method_46431()
        )

        // Add OK button
        method_37063(
            class_4185.method_46430(class_2561.method_43471("map_improvements.gui.ok")) {
                // The text is read when OK is clicked, not at init, so edits made after the screen
                // opened are included.
                val text = inputText.method_1882()
                // Only `text` is replaced, and every other value is kept from `origin` as
                // prefilled by `PlaceMarkerController`.
                val result = origin.copy(
                    text = text
                )
                onComplete(result)

                // The screen closes after the callback, so the packet send in the callback happens
                // first.
                method_25419()
            }
                .method_46434(field_22789 / 2 + 2, field_22790 / 2 + 20, 100, 20)
                .method_46431()
        )

        // The text comes from `origin` on each init, so re-running init resets the field to the
        // prefilled text.
        inputText.method_1852(origin.text)
    }

    /**
     * Draw order is background, then `super` (which draws the buttons), then the title 40 pixels
     * above center, then the input field last so it appears on top.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Draw the background
        method_25420(context)

        super.method_25394(context, mouseX, mouseY, delta)

        // Draw the title
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 40, 0xFFFFFF)

        // Render the text field
        inputText.method_25394(context, mouseX, mouseY, delta)
    }

}

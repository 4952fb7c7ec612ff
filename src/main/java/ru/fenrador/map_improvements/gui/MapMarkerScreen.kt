/*
 * Client-side dialog that creates or edits one map marker. The text field, icon buttons and color
 * buttons each replace currentState with an edited copy, and a preview widget shows the chosen
 * icon and color. Cancel, Delete (edit mode only) and OK first reopen currentScreen through
 * method_25419, then pass currentState to the matching callback. OK is enabled only while the text
 * is not blank, and Enter follows the same rule.
 */
package ru.fenrador.map_improvements.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_437
import org.lwjgl.glfw.GLFW
import ru.fenrador.map_improvements.assets.MapMarkerIconProvider
import ru.fenrador.map_improvements.gui.GUIBuilder.addButton
import ru.fenrador.map_improvements.gui.GUIBuilder.addColorButton
import ru.fenrador.map_improvements.gui.GUIBuilder.addText
import ru.fenrador.map_improvements.misc.byComponent
import ru.fenrador.map_improvements.misc.move
import ru.fenrador.map_improvements.net.SaveMarkerCommand
import ru.fenrador.map_improvements.types.color.ABGRColor
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

@Environment(EnvType.CLIENT)
class MapMarkerScreen(
    var currentState: SaveMarkerCommand,
    val currentScreen: class_437?,
    val mode: Mode,
    private val onSave: ((SaveMarkerCommand) -> Unit)? = null,
    private val onDelete: ((SaveMarkerCommand) -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
) : class_437(getTitle(mode)) {

    companion object {
        /**
         * The title key depends only on mode, so it is fixed when the screen is constructed.
         */
        fun getTitle(mode: Mode): class_2561 {
            return when (mode) {
                Mode.CREATE -> class_2561.method_43471("map_improvements.gui.create_marker.title")
                Mode.EDIT -> class_2561.method_43471("map_improvements.gui.edit_marker.title")
            }
        }
    }

    /**
     * lateinit because it is first assigned in method_25426; method_25394 reads it, so drawing
     * before that setup would throw.
     */
    private lateinit var inputText: class_342
    /**
     * Nullable until the OK button is built; the text listener and the key handler use safe calls,
     * so before that they leave the button alone.
     */
    private var saveButton: class_4185? = null

    enum class Mode {
        CREATE,
        EDIT
    }

    override fun method_25426() {
        super.method_25426()

        /**
         * Title
         */
        val titleArea = Box2i.byComponent(field_22789 / 2, field_22790 / 2 - 80, 0, 0)
        addText(titleArea, field_22785)

        /**
         * Icon
         */
        val iconPreview = MapMarkerIconWidget(field_22789 / 2 - 20, field_22790 / 2 - 60, 30, 30, MapMarkerIconProvider.DEFAULT, ABGRColor.RED)

        // The preview starts from the defaults passed to its constructor, then takes the marker's
        // current icon and color.
        iconPreview.icon = currentState.icon
        iconPreview.color = currentState.color

        method_37063(iconPreview)


        /**
         * Input text
         */
        inputText = class_342(
            field_22793, field_22789 / 2 - 100, field_22790 / 2 - 10, 200, 20, class_2561.method_43470("")
        )
        inputText.method_1880(50)
        inputText.method_1856(true)
        inputText.method_25365(true)

        // The existing marker text is loaded before the change listener is attached, so loading it
        // does not run the listener.
        inputText.method_1852(currentState.text)
        inputText.method_1884(0)
        inputText.method_1875(inputText.method_1882().length)
        method_25395(inputText)
        // Each edit re-evaluates whether OK is enabled and stores the new text in currentState;
        // the button may not exist yet during setup, so its state is also set right after it is
        // created.
        inputText.method_1863 { text ->
            saveButton?.field_22763 = !text!!.isBlank()
            currentState = currentState.copy(text = inputText.method_1882())
        }

        /**
         * Buttons ok/cancel/delete
         */
        val buttonArea = Box2i.byDimension(Vector2i(field_22789 / 2, field_22790 / 2 + 20), Vector2i(100, 20))
        // All three buttons share one 100-wide area shifted by -160, -50 and 60, so neighbours are
        // 110 apart with a 10-unit gap; in create mode the middle slot stays empty.
        addButton(buttonArea.move(Vector2i(-160, 0)), class_2561.method_43471("map_improvements.gui.cancel")) {
            cancel()
        }

        if (mode != Mode.CREATE) {
            addButton(buttonArea.move(Vector2i(-50, 0)), class_2561.method_43471("map_improvements.gui.delete")) {
                delete()
            }
        }

        saveButton = addButton(buttonArea.move(Vector2i(60, 0)), class_2561.method_43471("map_improvements.gui.ok")) {
            save()
        }
        // Initial state comes from the loaded text, since the listener reacts only to later edits.
        saveButton?.field_22763 = currentState.text.isNotBlank()

        /**
         * Icon selection line
         */
        val firstIconArea = Box2i.byDimension(Vector2i(field_22789 / 2 - 90, field_22790 / 2 + 60), Vector2i(20, 20))
        addText(firstIconArea.move(Vector2i(-50, 0)), class_2561.method_43471("map_improvements.gui.icon_selector"))
        // Icon slots are 20 wide and step by index * 20, so they sit edge to edge; index 3 starts
        // 60 to the right of the first slot.
        MapMarkerIconProvider.ICONS.forEachIndexed { index, icon ->
            addButton(firstIconArea.move(Vector2i(index * 20, 0)), class_2561.method_43470(icon.unicodeSymbol)) {
                // copy keeps the text and color, and changes only the icon.
                currentState = currentState.copy(icon = icon)
                iconPreview.icon = icon
            }
        }


        /**
         * Color selection line
         */
        val firstColorArea = Box2i.byDimension(Vector2i(field_22789 / 2 - 90, field_22790 / 2 + 90), Vector2i(20, 20))
        addText(firstColorArea.move(Vector2i(-50, 0)), class_2561.method_43471("map_improvements.gui.color_selector"))
        // Laid out like the icon row but 30 lower; each click updates currentState and the preview
        // together so they stay in step.
        MapMarkerIconProvider.COLORS.forEachIndexed { index, color ->
            addColorButton(firstColorArea.move(Vector2i(index * 20, 0)), color) {
                currentState = currentState.copy(color = color)
                iconPreview.color = color
            }
        }


        method_25429(inputText)
        method_48265(inputText)
    }

    /**
     * Passes currentScreen, which may be null, to field_22787, and does nothing if field_22787 is
     * null.
     */
    override fun method_25419() {
        this.field_22787?.method_1507(currentScreen)
    }

    /**
     * cancel, delete and save all reopen the previous screen first and then run their optional
     * callback; Escape also lands here.
     */
    private fun cancel() {
        method_25419()
        onCancel?.invoke()
    }

    private fun delete() {
        method_25419()
        onDelete?.invoke(currentState)
    }

    /**
     * The saved value is currentState at click time, which already holds every edit made in the
     * dialog.
     */
    private fun save() {
        method_25419()
        onSave?.invoke(currentState)
    }


    /**
     * Escape and Enter are consumed here and never reach super; Enter saves only while OK is
     * active. All other keys fall through.
     */
    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        when (keyCode) {
            GLFW.GLFW_KEY_ESCAPE -> {
                cancel()
                return true
            }

            GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                if (saveButton?.field_22763 == true) save()
                return true
            }

            else -> {
                return super.method_25404(keyCode, scanCode, modifiers)
            }
        }
    }

    /**
     * The background is drawn first and inputText last, so the field appears above everything
     * super draws.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        this.method_25420(context)

        super.method_25394(context, mouseX, mouseY, delta)
        inputText.method_25394(context, mouseX, mouseY, delta)
    }
}

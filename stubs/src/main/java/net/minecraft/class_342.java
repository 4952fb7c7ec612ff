/* Stand-in for the game's TextFieldWidget (intermediary name class_342); the game cannot be had here. */
package net.minecraft;

import java.util.function.Consumer;

/**
 * Unlike the game's text field, this stub has no charTyped, and keyPressed stays the inherited
 * false, so typing never changes the text; only method_1852 or method_1880 do.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private int cursor;
    private int selectionStart;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    /** setDrawsBackground */
    public void method_1856(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    /** setText: cut to the maximal length; the change listener gets the new text. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = selectionStart = this.text.length();
        changed();
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setSelectionStart */
    public void method_1884(int position) {
        selectionStart = Math.max(0, Math.min(position, text.length()));
    }

    /** setCursor */
    public void method_1875(int position) {
        cursor = Math.max(0, Math.min(position, text.length()));
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        }
        // Unlike the game, no cursor, selection or scrolling is drawn.
        textRenderer.method_27521(text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2f, 0xFFE0E0E0, true, context.matrices.method_23760().method_23761(), context.vertexConsumers, class_327.class_6415.field_33993, 0, 15728880);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}

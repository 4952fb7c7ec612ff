/* Stand-in for the game's TextWidget (intermediary name class_7842); the game cannot be had here. */
package net.minecraft;

/**
 * Always centres, never trims; the game's TextWidget can align sideways and trims overlong text.
 */
public class class_7842 extends class_339 {
    private final class_327 textRenderer;
    private int textColor = 0xFFFFFFFF;

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 textRenderer) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setTextColor */
    public class_7842 method_46438(int color) {
        this.textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(textRenderer, getMessage(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, textColor);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}

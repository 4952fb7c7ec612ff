/* Stand-in for the game's ClickableWidget (intermediary name class_339); the game cannot be had here. */
package net.minecraft;

/**
 * Unlike the game's widget, this stub has no mouseClicked, so nothing checks active, visible or
 * bounds before onClick (method_25348) runs.
 */
public abstract class class_339 {
    private int x;
    private int y;
    /** width */
    public int field_22758;
    /** height */
    public int field_22759;
    /** active */
    public boolean field_22763 = true;
    public boolean visible = true;
    private class_2561 message;
    private boolean hovered;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    public class_2561 getMessage() {
        return message;
    }

    /** isHovered: set by the last render from the mouse position. */
    public boolean method_49606() {
        return hovered;
    }

    public boolean isFocused() {
        return focused;
    }

    /** setFocused */
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {}

    /** keyPressed */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** appendClickableNarrations */
    protected abstract void method_47399(class_6382 builder);

    /** appendDefaultNarrations */
    protected void method_37021(class_6382 builder) {}
}

/* Stand-in for the game's Screen (intermediary name class_437); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;

public class class_437 {
    /** title */
    public final class_2561 field_22785;
    /** client */
    public class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    public class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 focused;
    public Event<ScreenEvents.Remove> removeEvent;
    public Event<ScreenEvents.BeforeRender> beforeRenderEvent;
    public Event<ScreenEvents.AfterRender> afterRenderEvent;

    public class_437(class_2561 title) {
        this.field_22785 = title;
        newScreenEvents();
    }

    private void newScreenEvents() {
        removeEvent = new Event<>(listeners -> screen -> listeners.forEach(l -> l.onRemove(screen)));
        beforeRenderEvent = new Event<>(listeners -> (screen, context, x, y, delta) -> listeners.forEach(l -> l.beforeRender(screen, context, x, y, delta)));
        afterRenderEvent = new Event<>(listeners -> (screen, context, x, y, delta) -> listeners.forEach(l -> l.afterRender(screen, context, x, y, delta)));
    }

    /** getTitle */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** init with the client and the scaled window size: clears the widgets, runs method_25426, then fires ScreenEvents.AFTER_INIT. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        newScreenEvents();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** init */
    protected void method_25426() {}

    /** addDrawableChild */
    public <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    /** addSelectableChild */
    public <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    /** setInitialFocus */
    public void method_48265(class_339 widget) {
        method_25395(widget);
    }

    /** setFocused */
    public void method_25395(class_339 widget) {
        if (focused != null) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    public class_339 getFocused() {
        return focused;
    }

    /** The widgets added, in order. */
    public List<class_339> children() {
        return Collections.unmodifiableList(children);
    }

    /** render: draws the drawable children. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 drawable : new ArrayList<>(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /** A frame as the game draws it: ScreenEvents before render, render, ScreenEvents after render. */
    public void renderWithEvents(class_332 context, int mouseX, int mouseY, float delta) {
        beforeRenderEvent.invoker().beforeRender(this, context, mouseX, mouseY, delta);
        method_25394(context, mouseX, mouseY, delta);
        afterRenderEvent.invoker().afterRender(this, context, mouseX, mouseY, delta);
    }

    /** renderBackground */
    public void method_25420(class_332 context) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    /** keyPressed: Escape closes the screen; other keys go to the focused widget. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed: fires ScreenEvents.remove. */
    public void method_25432() {
        removeEvent.invoker().onRemove(this);
    }
}

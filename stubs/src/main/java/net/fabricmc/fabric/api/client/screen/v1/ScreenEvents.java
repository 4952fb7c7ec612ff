/* Stand-in for Fabric API's ScreenEvents; it cannot be had here. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** AFTER_INIT is fired by class_437.method_25423; the per-screen events live on the screen and are renewed at each init. */
public final class ScreenEvents {
    /**
     * Only this global screen event is offered; Fabric API's ScreenEvents also has BEFORE_INIT,
     * fired before a screen's init.
     */
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) -> {
        for (AfterInit listener : listeners) listener.afterInit(client, screen, width, height);
    });

    private ScreenEvents() {}

    /**
     * The per-screen events here cover removal and rendering only; Fabric API also offers
     * beforeTick and afterTick.
     */
    public static Event<Remove> remove(class_437 screen) {
        return screen.removeEvent;
    }

    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return screen.beforeRenderEvent;
    }

    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.afterRenderEvent;
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface Remove {
        void onRemove(class_437 screen);
    }

    @FunctionalInterface
    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}

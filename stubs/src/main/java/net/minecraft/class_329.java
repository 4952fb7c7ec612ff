/* Stand-in for the game's InGameHud (intermediary name class_329); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_329 {
    public class_2561 overlayMessage;
    public boolean overlayTinted;
    /** What the HUD draws besides the overlay message, in order (the host or tests add to it). */
    public final List<Consumer<class_332>> layers = new ArrayList<>();

    /** setOverlayMessage */
    public void method_1758(class_2561 message, boolean tinted) {
        overlayMessage = message;
        overlayTinted = tinted;
    }

    /** render */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        for (Consumer<class_332> layer : layers) layer.accept(context);
        if (overlayMessage != null) {
            context.method_27534(context.client.field_1772, overlayMessage, context.client.method_22683().scaledWidth() / 2, context.client.method_22683().scaledHeight() - 68, overlayTinted ? 0xFFFFFF00 : 0xFFFFFFFF);
        }
    }
}

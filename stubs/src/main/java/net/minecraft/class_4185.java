/* Stand-in for the game's ButtonWidget (intermediary name class_4185); the game cannot be had here. */
package net.minecraft;

import java.util.function.Supplier;

/**
 * Unlike the game's button, Enter or Space on a focused button does not press it, since keyPressed
 * stays the inherited false; only method_25306 or method_25348 press it.
 */
public class class_4185 extends class_339 {
    /** Stand-in for PressAction. */
    public static interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Stand-in for the narration supplier. */
    public static interface NarrationSupplier {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    /** The default narration. */
    public static final NarrationSupplier field_40754 = Supplier::get;

    /** The press action. */
    public class_4241 field_22767;
    protected final NarrationSupplier narrationSupplier;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, NarrationSupplier narrationSupplier) {
        super(x, y, width, height, message);
        this.field_22767 = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    /** builder */
    public static Builder method_46430(class_2561 message, class_4241 onPress) {
        return new Builder(message, onPress);
    }

    /** onPress: runs the press action. */
    public void method_25306() {
        field_22767.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // A plain fill replaces the game's button texture.
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, field_22763 ? 0xFF808080 : 0xFF404040);
        context.method_27534(class_310.method_1551().field_1772, getMessage(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {}

    public static class Builder {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        Builder(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, field_40754);
        }
    }
}

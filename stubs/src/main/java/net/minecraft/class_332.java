/* Stand-in for the game's DrawContext (intermediary name class_332); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Holds a matrix stack and a vertex consumer provider; the draw calls are recorded in draws. */
public class class_332 {
    /** A recorded call: its readable name and its arguments. */
    public record Draw(String op, List<Object> args) {}

    public final class_310 client;
    public final class_4587 matrices = new class_4587();
    public final class_4597 vertexConsumers;
    public final List<Draw> draws = new ArrayList<>();

    public class_332(class_310 client, class_4597 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    public class_332() {
        this(class_310.method_1551(), new class_4597.Immediate());
    }

    private void record(String op, Object... args) {
        draws.add(new Draw(op, List.of(args)));
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color);
    }

    /** fillGradient */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        record("fillGradient", x1, y1, x2, y2, colorStart, colorEnd);
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        record("drawBorder", x, y, width, height, color);
    }

    /** drawTexture of a region */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        record("drawTexture", texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        record("drawCenteredText", text.getString(), centerX, y, color);
        textRenderer.method_30882(text, centerX - textRenderer.method_27525(text) / 2f, y, color, true, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, 15728880);
    }
}

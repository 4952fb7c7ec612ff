/* Stand-in for the game's TextRenderer (intermediary name class_327); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/** Every character is CHAR_WIDTH wide; draw calls are recorded in draws. */
public class class_327 {
    /** Stand-in for TextLayerType. */
    public static enum class_6415 {
        field_33993
    }

    public static final int CHAR_WIDTH = 6;

    /** A recorded draw: the text, where and how, and a copy of the matrix at the time. */
    public record Draw(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_6415 layerType, int backgroundColor, int light) {}

    public final List<Draw> draws = new ArrayList<>();

    /** getWidth */
    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** getWidth */
    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** draw; returns the end x. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        draws.add(new Draw(text, x, y, color, shadow, new Matrix4f(matrix), layerType, backgroundColor, light));
        return (int) x + method_1727(text);
    }

    /** draw; returns the end x. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        return method_27521(text.getString(), x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light);
    }
}

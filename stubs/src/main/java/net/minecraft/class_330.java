/* Stand-in for the game's MapRenderer (intermediary name class_330); the game cannot be had here. */
package net.minecraft;

import org.joml.Matrix4f;

public class class_330 {
    /** The map icons' layer. */
    public static final class_1921 field_21688 = texturedLayer("map_icons", new class_2960("minecraft", "textures/map/map_icons.png"));

    static class_1921 texturedLayer(String name, class_2960 texture) {
        return class_1921.method_24049(name, class_290.field_20888, class_293.class_5596.field_27382, 256, false, true,
                class_1921.class_4688.method_23598().method_34577(new class_4668.class_4683(texture, false, false)).method_23617(false));
    }

    /** draw: the game's plain map, one quad over 0..128 in the layer "map" textured with minecraft:map/ID. */
    public void method_1773(class_4587 matrices, class_4597 vertexConsumers, int mapId, class_22 mapState, boolean hidePlayerIcons, int light) {
        class_1921 layer = texturedLayer("map", new class_2960("minecraft", "map/" + mapId));
        quad(matrices.method_23760().method_23761(), vertexConsumers.getBuffer(layer), 0f, 128f, -0.01f, light);
    }

    static void quad(Matrix4f matrix, class_4588 buffer, float min, float max, float z, int light) {
        buffer.method_22918(matrix, min, max, z).method_1336(255, 255, 255, 255).method_22913(0f, 1f).method_60803(light);
        buffer.method_22918(matrix, max, max, z).method_1336(255, 255, 255, 255).method_22913(1f, 1f).method_60803(light);
        buffer.method_22918(matrix, max, min, z).method_1336(255, 255, 255, 255).method_22913(1f, 0f).method_60803(light);
        buffer.method_22918(matrix, min, min, z).method_1336(255, 255, 255, 255).method_22913(0f, 0f).method_60803(light);
    }
}

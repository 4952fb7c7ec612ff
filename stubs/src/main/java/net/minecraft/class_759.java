/* Stand-in for the game's HeldItemRenderer (intermediary name class_759); the game cannot be had here. */
package net.minecraft;

public class class_759 {
    /** The background of a map not known to the client. */
    private static final class_1921 field_21807 = class_330.texturedLayer("map_background", new class_2960("minecraft", "textures/map/map_background.png"));
    /** The background of a known map. */
    private static final class_1921 field_21808 = class_330.texturedLayer("map_background_checkerboard", new class_2960("minecraft", "textures/map/map_background_checkerboard.png"));

    /** renderFirstPersonMap: the background quad over -7..135, then the map through the map renderer. */
    public void method_3228(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack) {
        class_310 client = class_310.method_1551();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180f));
        matrices.method_22905(0.38f, 0.38f, 0.38f);
        matrices.method_46416(-0.5f, -0.5f, 0f);
        matrices.method_22905(0.0078125f, 0.0078125f, 0.0078125f);
        Integer mapId = class_1806.method_8003(stack);
        class_22 mapState = mapId == null || client.field_1687 == null ? null : class_1806.method_7997(mapId, client.field_1687);
        class_1921 background = mapState == null ? field_21807 : field_21808;
        class_330.quad(matrices.method_23760().method_23761(), vertexConsumers.getBuffer(background), -7f, 135f, 0f, light);
        if (mapState != null) {
            client.field_1773.method_3194().method_1773(matrices, vertexConsumers, mapId, mapState, false, light);
        }
    }
}

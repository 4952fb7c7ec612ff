/* Stand-in for another mod's map atlas screen, which the mod recognises by its title key and reads by reflection; that mod cannot be had here. */
package standin.atlas;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_22;
import net.minecraft.class_2561;
import net.minecraft.class_330;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Draws its maps (set by the caller) side by side through the game's map renderer, 128 * globalScale
 * wide each, the row centred on the screen.
 */
public class AtlasScreen extends class_437 {
    public boolean bigTexture;
    public float globalScale = 1f;
    public final MapWidget mapWidget = new MapWidget();
    public final Map<Integer, class_22> maps = new LinkedHashMap<>();

    public AtlasScreen() {
        super(class_2561.method_43471("item.map_atlases.atlas"));
    }

    public static class MapWidget {
        public float targetZoomLevel = 1f;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_330 mapRenderer = field_22787.field_1773.method_3194();
        class_4587 matrices = context.matrices;
        float size = 128f * globalScale;
        int index = 0;
        for (Map.Entry<Integer, class_22> map : maps.entrySet()) {
            matrices.method_22903();
            matrices.method_46416(field_22789 / 2f - size * maps.size() / 2f + size * index++, field_22790 / 2f - size / 2f, 0f);
            matrices.method_22905(globalScale, globalScale, 1f);
            mapRenderer.method_1773(matrices, context.vertexConsumers, map.getKey(), map.getValue(), false, 15728880);
            matrices.method_22909();
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}

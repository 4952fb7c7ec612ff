/* Stand-in for the game's TextureManager (intermediary name class_1060); the game cannot be had here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 {
    public final Map<class_2960, class_1044> textures = new LinkedHashMap<>();
    public int registerCount;
    private final class_3300 resourceManager = new class_3300() {};

    /** registerTexture: keeps the texture under the id (replacing an earlier one) and loads it. */
    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
        registerCount++;
        texture.method_4625(resourceManager);
    }

    /** getTexture */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}

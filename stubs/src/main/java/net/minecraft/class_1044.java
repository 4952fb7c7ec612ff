/* Stand-in for the game's AbstractTexture (intermediary name class_1044); the game cannot be had here. */
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.TextureUtil;

public abstract class class_1044 {
    public int field_5204 = -1;

    /** load: called by the texture manager when the texture is registered. */
    public abstract void method_4625(class_3300 manager);

    /** getGlId: the GL id, made on first use. */
    public int method_4624() {
        if (field_5204 == -1) {
            field_5204 = TextureUtil.generateTextureId();
        }
        return field_5204;
    }

    /** bindTexture */
    public void method_23207() {
        GlStateManager._bindTexture(method_4624());
    }
}

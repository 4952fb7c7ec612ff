/* Stand-in for the game's NativeImageBackedTexture (intermediary name class_1043); the game cannot be had here. */
package net.minecraft;

import com.mojang.blaze3d.platform.TextureUtil;

public class class_1043 extends class_1044 {
    private class_1011 image;

    /** The image is uploaded at once, as the game does. */
    public class_1043(class_1011 image) {
        this.image = image;
        TextureUtil.prepareImage(method_4624(), image.method_4323(), image.method_4307());
        method_4524();
    }

    @Override
    public void method_4625(class_3300 manager) {}

    /** upload */
    public void method_4524() {
        if (image != null) {
            method_23207();
            image.upload();
        }
    }

    /** getImage */
    public class_1011 method_4525() {
        return image;
    }
}

/* Stand-in for the game's BlockState (intermediary name class_2680); the game cannot be had here. */
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    public final class_3620 field_23171;

    public class_2680(class_2248 block) {
        this.block = block;
        this.field_23171 = block.mapColor;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block.has(class_2248.AIR); }

    /** Opaque. */
    public boolean method_26225() { return block.has(class_2248.OPAQUE); }

    /** Lets light through. */
    public boolean method_26211() { return block.has(class_2248.TRANSPARENT); }

    /** A full solid cube at that place. */
    public boolean method_26212(class_1922 world, class_2338 pos) { return block.has(class_2248.FULL_CUBE); }

    public class_3610 method_26227() { return block.has(class_2248.FLUID) ? class_3610.WATER : class_3610.EMPTY; }

    public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }

    @Override
    public String toString() { return "Block{" + block.method_40142().method_40237().method_29177() + "}"; }
}

/* Stand-in for the game's BlockTags (intermediary name class_3481); the game cannot be had here. */
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15503 = new class_6862<>(class_2960.of("minecraft:leaves"));
    public static final class_6862<class_2248> field_20339 = new class_6862<>(class_2960.of("minecraft:flowers"));
}

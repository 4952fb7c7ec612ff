/* Stand-in for the game's Blocks (intermediary name class_2246); the game cannot be had here. */
package net.minecraft;

import static net.minecraft.class_2248.*;

/**
 * Only nine of the game's many blocks are defined here, and each has a single state rather than
 * its full set of properties.
 */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("minecraft:air", class_3620.CLEAR, AIR | TRANSPARENT);
    public static final class_2248 field_10219 = new class_2248("minecraft:grass_block", class_3620.GRASS, OPAQUE | FULL_CUBE);
    public static final class_2248 field_10340 = new class_2248("minecraft:stone", class_3620.STONE, OPAQUE | FULL_CUBE);
    public static final class_2248 field_10102 = new class_2248("minecraft:sand", class_3620.SAND, OPAQUE | FULL_CUBE);
    public static final class_2248 field_10491 = new class_2248("minecraft:snow_block", class_3620.SNOW, OPAQUE | FULL_CUBE);
    public static final class_2248 field_10382 = new class_2248("minecraft:water", class_3620.WATER, TRANSPARENT | FLUID);
    public static final class_2248 field_10503 = new class_2248("minecraft:oak_leaves", class_3620.FOLIAGE, TRANSPARENT, class_3481.field_15503);
    public static final class_2248 field_10449 = new class_2248("minecraft:poppy", class_3620.RED, TRANSPARENT, class_3481.field_20339);
    public static final class_2248 field_10479 = new class_2248("minecraft:grass", class_3620.GRASS, TRANSPARENT);
}

/* Stand-in for the game's Biome (intermediary name class_1959); the game cannot be had here. */
package net.minecraft;

/** Fixed tint colours (0xRRGGBB). */
public class class_1959 {
    public static final class_1959 PLAINS = new class_1959(0x77AB2F, 0x91BD59, 0x3F76E4);
    private final int foliage;
    private final int grass;
    private final int water;

    public class_1959(int foliage, int grass, int water) {
        this.foliage = foliage;
        this.grass = grass;
        this.water = water;
    }

    public int method_8698() { return foliage; }

    public int method_8711(int x, int z) { return grass; }

    public int method_8687() { return water; }
}

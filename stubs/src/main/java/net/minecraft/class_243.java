/* Stand-in for the game's Vec3d (intermediary name class_243); the game cannot be had here. */
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    @Override
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}

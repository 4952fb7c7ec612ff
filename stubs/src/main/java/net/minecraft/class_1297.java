/* Stand-in for the game's Entity (intermediary name class_1297); the game cannot be had here. */
package net.minecraft;

/** An entity in a world with a position and a yaw; ids count up from 1. */
public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    public class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() { return id; }

    public class_1937 method_37908() { return world; }

    public class_243 method_19538() { return pos; }

    public void setPos(double x, double y, double z) { pos = new class_243(x, y, z); }

    public float method_36454() { return yaw; }

    public void setYaw(float yaw) { this.yaw = yaw; }
}

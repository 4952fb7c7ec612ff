/* Stand-in for the game's Mouse (intermediary name class_312); the game cannot be had here. */
package net.minecraft;

/** The caller moves the cursor with setPosition (window pixels) and clicks through method_1601. */
public class class_312 {
    /** x */
    private double field_1795;
    /** y */
    private double field_1794;
    /** The last button event that reached the body of method_1601 (not cancelled): button, action; -1 when none. */
    public int lastButton = -1;
    public int lastAction = -1;

    public void setPosition(double x, double y) {
        field_1795 = x;
        field_1794 = y;
    }

    /** getX */
    public double method_1603() {
        return field_1795;
    }

    /** getY */
    public double method_1604() {
        return field_1794;
    }

    public void method_1608() {}

    /** onMouseButton */
    public void method_1601(long window, int button, int action, int mods) {
        lastButton = button;
        lastAction = action;
    }
}

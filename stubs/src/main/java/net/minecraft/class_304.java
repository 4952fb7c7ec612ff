/* Stand-in for the game's KeyBinding (intermediary name class_304); the game cannot be had here. */
package net.minecraft;

/** The caller presses the key with press(); method_1436 then reports each press once. */
public class class_304 {
    public final String translationKey;
    public final class_3675.class_307 type;
    public final int code;
    public final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public void press() {
        timesPressed++;
    }

    /** wasPressed: true once for each press not yet reported. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}

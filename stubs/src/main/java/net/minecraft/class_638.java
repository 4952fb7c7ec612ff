/* Stand-in for the game's ClientWorld (intermediary name class_638); the game cannot be had here. */
package net.minecraft;

/** The client's world; it keeps the map states received from the server. */
public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, int bottomY, int height) {
        super(key, bottomY, height);
    }

    public class_638() {
        super();
    }

    public void method_47437(String name, class_22 state) { putMapState(name, state); }

    public void method_47437(class_9209 id, class_22 state) { putMapState(id.asString(), state); }
}

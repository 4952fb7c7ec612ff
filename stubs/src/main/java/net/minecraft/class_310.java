/* Stand-in for the game's MinecraftClient (intermediary name class_310); the game cannot be had here. */
package net.minecraft;

import java.util.concurrent.Executor;

/** One client (method_1551); the host and tests set its player and world. */
public class class_310 implements Executor {
    private static class_310 instance;

    /** player */
    public class_1657 field_1724;
    /** world */
    public class_638 field_1687;
    /** screen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** mouse */
    public final class_312 field_1729 = new class_312();
    /** inGameHud */
    public final class_329 field_1705 = new class_329();
    /** gameRenderer */
    public final class_757 field_1773 = new class_757();
    private final class_1060 textureManager = new class_1060();
    private final class_1041 window = new class_1041();

    /** getInstance */
    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Replaces the client with a fresh one; not a game member, for tests. */
    public static synchronized class_310 reset() {
        instance = new class_310();
        return instance;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen: the old screen is removed, the new one initialised with the scaled window size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.scaledWidth(), window.scaledHeight());
    }

    /** Runs the task at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}

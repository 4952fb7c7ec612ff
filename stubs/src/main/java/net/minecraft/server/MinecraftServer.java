/* Stand-in for the game's MinecraftServer; the game cannot be had here. */
package net.minecraft.server;

/** The server thread is the caller's: execute runs the task at once. */
public class MinecraftServer {
    public static final MinecraftServer INSTANCE = new MinecraftServer();

    public void execute(Runnable task) {
        task.run();
    }
}

/* Stand-in for the game's ServerPlayerEntity (intermediary name class_3222); the game cannot be had here. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** A player on the server; game packets sent to it reach the one client's network handler. */
public class class_3222 extends class_1657 {
    /** The client network handler that game packets sent to a server player are applied to. */
    public static class_634 clientHandler;
    public final MinecraftServer server;

    public class_3222(MinecraftServer server, class_1937 world) {
        super(world);
        this.server = server;
    }

    public class_3222(class_1937 world) {
        this(MinecraftServer.INSTANCE, world);
    }

    /** Sends a game packet to the client: applies it to clientHandler at once (dropped while none is set). */
    @SuppressWarnings("unchecked")
    public void sendPacket(class_2596<?> packet) {
        if (packet != null && clientHandler != null) ((class_2596<class_634>) packet).method_11054(clientHandler);
    }
}

/* Stand-in for Fabric API's PacketSender; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

/** Sends back to the other side of the connection. */
public interface PacketSender {
    void sendPacket(class_8710 payload);

    void sendPacket(FabricPacket packet);
}

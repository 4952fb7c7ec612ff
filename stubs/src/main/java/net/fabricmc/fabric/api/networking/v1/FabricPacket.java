/* Stand-in for Fabric API's FabricPacket; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;

/** The older form of a mod packet: it writes itself, and its type reads it back. */
public interface FabricPacket {
    void write(class_2540 buf);

    PacketType<?> getType();
}

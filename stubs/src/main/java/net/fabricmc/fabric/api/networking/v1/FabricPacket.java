/* Stand-in for Fabric API's FabricPacket; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

public interface FabricPacket {
}

/* Stand-in for Fabric API's PacketType; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

public class PacketType {
}

/* Stand-in for Fabric API's ServerPlayNetworking; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

public class ServerPlayNetworking {
}

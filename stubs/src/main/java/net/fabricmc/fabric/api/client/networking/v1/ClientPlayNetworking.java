/* Stand-in for Fabric API's ClientPlayNetworking; it cannot be had here. */
package net.fabricmc.fabric.api.client.networking.v1;

public class ClientPlayNetworking {
}

/* Stand-in for Fabric API's PayloadTypeRegistry; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

public class PayloadTypeRegistry {
}

/* Stand-in for Fabric API's ClientTickEvents; it cannot be had here. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

public class ClientTickEvents {
}

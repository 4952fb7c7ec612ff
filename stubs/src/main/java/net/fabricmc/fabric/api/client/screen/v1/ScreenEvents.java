/* Stand-in for Fabric API's ScreenEvents; it cannot be had here. */
package net.fabricmc.fabric.api.client.screen.v1;

public class ScreenEvents {
}

/* Stand-in for Fabric API's KeyBindingHelper; it cannot be had here. */
package net.fabricmc.fabric.api.client.keybinding.v1;

public class KeyBindingHelper {
}

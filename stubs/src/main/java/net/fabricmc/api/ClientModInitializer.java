/* Stand-in for the Fabric loader's ClientModInitializer; it cannot be had here. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

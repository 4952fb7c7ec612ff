/* Stand-in for the Fabric loader's ModInitializer; it cannot be had here. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}

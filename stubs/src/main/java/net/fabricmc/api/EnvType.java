/* Stand-in for the Fabric loader's EnvType; it cannot be had here. */
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}

/* Stand-in for the Fabric loader's Environment; it cannot be had here. */
package net.fabricmc.api;

public @interface Environment {
}

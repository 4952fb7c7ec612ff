/* Stand-in for the trinket-slot mod's TrinketsApi, which the mod reaches by reflection; that mod cannot be had here. */
package dev.emi.trinkets.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.class_1309;

public class TrinketsApi {
    /** The trinket component of each entity that has one; the caller puts them here. */
    public static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.ofNullable(COMPONENTS.get(entity));
    }
}

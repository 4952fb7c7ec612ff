/* Stand-in for the trinket-slot mod's TrinketComponent; that mod cannot be had here. */
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1263;

public class TrinketComponent {
    /** Slot group name -> slot name -> the slot's inventory. */
    public final Map<String, Map<String, class_1263>> inventory = new LinkedHashMap<>();
}

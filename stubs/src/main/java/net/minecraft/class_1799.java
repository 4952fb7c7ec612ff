/* Stand-in for the game's ItemStack (intermediary name class_1799); the game cannot be had here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** An item with its NBT (the older form) and its components (the newer form), both set by the caller. */
public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);
    private final class_1792 item;
    private class_2487 nbt;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() { return item; }

    public class_2487 method_7969() { return nbt; }

    public void setNbt(class_2487 nbt) { this.nbt = nbt; }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) { return (T) components.get(type); }

    public <T> void set(class_9331<T> type, T value) { components.put(type, value); }

    public class_9323 method_57353() { return new class_9323(components); }
}

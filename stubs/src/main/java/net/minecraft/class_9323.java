/* Stand-in for the game's ComponentMap (intermediary name class_9323); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_9323 implements Iterable<class_9336<?>> {
    private final List<class_9336<?>> components = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_9323(Map<class_9331<?>, Object> values) {
        values.forEach((type, value) -> components.add(new class_9336(type, value)));
    }

    @Override
    public Iterator<class_9336<?>> iterator() { return components.iterator(); }
}

/* Stand-in for the game's Block (intermediary name class_2248); the game cannot be had here. */
package net.minecraft;

import java.util.Set;

/** A block kind with its id, map colour, a few properties and tags, and one block state. */
public class class_2248 {
    public static final int AIR = 1, OPAQUE = 2, FULL_CUBE = 4, TRANSPARENT = 8, FLUID = 16;
    private static final class_2960 REGISTRY = class_2960.of("minecraft:block");

    private final class_6880<class_2248> entry;
    public final class_3620 mapColor;
    public final int flags;
    public final Set<class_6862<class_2248>> tags;
    private final class_2680 defaultState;

    @SafeVarargs
    public class_2248(String id, class_3620 mapColor, int flags, class_6862<class_2248>... tags) {
        this.entry = new class_6880<>(class_5321.of(REGISTRY, class_2960.of(id)));
        this.mapColor = mapColor;
        this.flags = flags;
        this.tags = Set.of(tags);
        this.defaultState = new class_2680(this);
    }

    public class_6880<class_2248> method_40142() { return entry; }

    public class_2680 getDefaultState() { return defaultState; }

    public boolean has(int flag) { return (flags & flag) != 0; }

    @Override
    public String toString() { return "Block{" + entry.method_40237().method_29177() + "}"; }
}

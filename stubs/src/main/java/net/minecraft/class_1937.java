/* Stand-in for the game's World (intermediary name class_1937); the game cannot be had here. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Chunks of block states that the caller sets (setBlockState), map states by name ("map_<id>"),
 * time of day. Chunks are made empty (all air) on first use.
 */
public class class_1937 implements class_1922 {
    public static final class_2960 DIMENSION_REGISTRY = class_2960.of("minecraft:dimension");
    public static final class_5321<class_1937> field_25179 = class_5321.of(DIMENSION_REGISTRY, class_2960.of("minecraft:overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.of(DIMENSION_REGISTRY, class_2960.of("minecraft:the_nether"));
    private static final class_2960 DIMENSION_TYPE_REGISTRY = class_2960.of("minecraft:dimension_type");

    private final class_5321<class_1937> key;
    private final class_2874 dimension;
    private final class_6880<class_2874> dimensionEntry;
    private final Map<class_1923, class_2818> chunks = new HashMap<>();
    private final Map<String, class_22> mapStates = new HashMap<>();
    private long timeOfDay;

    public class_1937(class_5321<class_1937> key, int bottomY, int height) {
        this.key = key;
        this.dimension = new class_2874(bottomY, height);
        this.dimensionEntry = new class_6880<>(class_5321.of(DIMENSION_TYPE_REGISTRY, key.method_29177()));
    }

    /** The overworld, y from -64 to 319. */
    public class_1937() {
        this(field_25179, -64, 384);
    }

    public class_5321<class_1937> method_27983() { return key; }

    public class_2874 method_8597() { return dimension; }

    public class_6880<class_2874> method_40134() { return dimensionEntry; }

    public int method_31607() { return dimension.comp_651(); }

    public long method_8532() { return timeOfDay; }

    public void setTimeOfDay(long time) { timeOfDay = time; }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new class_1923(chunkX, chunkZ), p -> new class_2818(p, method_31607(), dimension.comp_653()));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // A y outside the world gives plain air here, while the game's getBlockState gives void
        // air there.
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_8320(pos);
    }

    /**
     * A y outside the world throws here, while the game's setBlockState returns false for it; this
     * one also returns nothing.
     */
    public void setBlockState(class_2338 pos, class_2680 state) {
        method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).setBlockState(pos, state);
    }

    public class_22 method_17891(String name) { return mapStates.get(name); }

    public class_22 method_17891(class_9209 id) { return mapStates.get(id.asString()); }

    /** Puts a map state under "map_<id>". */
    public void putMapState(int id, class_22 state) { mapStates.put("map_" + id, state); }

    public void putMapState(String name, class_22 state) { mapStates.put(name, state); }
}

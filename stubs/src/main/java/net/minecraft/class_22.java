/* Stand-in for the game's MapState (intermediary name class_22); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map: centre, scale (blocks per pixel = 1 << scale), dimension, 128 x 128 colour bytes
 * (id * 4 + brightness), icons set by the caller, and one update tracker per player that
 * collects the changed area for that player's next packet.
 */
public class class_22 {
    public final int field_116;
    public final int field_115;
    public final byte field_119;
    public final boolean trackPosition;
    public final boolean unlimitedTracking;
    public final boolean locked;
    public final class_5321<class_1937> field_118;
    public byte[] field_122 = new byte[128 * 128];
    public final List<class_20> icons = new ArrayList<>();
    private final Map<class_1657, class_23> trackers = new LinkedHashMap<>();

    public class_22(int x, int z, byte scale, boolean trackPosition, boolean unlimitedTracking, boolean locked, class_5321<class_1937> dimension) {
        this.field_116 = x;
        this.field_115 = z;
        this.field_119 = scale;
        this.trackPosition = trackPosition;
        this.unlimitedTracking = unlimitedTracking;
        this.locked = locked;
        this.field_118 = dimension;
    }

    public Iterable<class_20> method_32373() { return icons; }

    /** The player's update tracker, made on first use. */
    public class_23 method_101(class_1657 player) {
        return trackers.computeIfAbsent(player, p -> new class_23(this, p));
    }

    /** Marks one pixel changed for every tracker. */
    public void method_103(int x, int z) {
        for (class_23 tracker : trackers.values()) tracker.markDirty(x, z);
    }

    /** setColor: writes one pixel; an unchanged value or a place off the map does nothing. */
    public void method_32370(int x, int z, byte color) {
        if (x < 0 || z < 0 || x >= 128 || z >= 128 || field_122[x + z * 128] == color) return;
        field_122[x + z * 128] = color;
        method_103(x, z);
    }

    /** Writes an update's colour rectangle into this map. */
    public void method_32369(class_5637 update) {
        for (int i = 0; i < update.width(); i++) {
            for (int j = 0; j < update.height(); j++) {
                int x = update.startX() + i, z = update.startZ() + j;
                field_122[x + z * 128] = update.colors()[i + j * update.width()];
                method_103(x, z);
            }
        }
    }

    /** writeNbt: the map's own fields and colours into nbt, which is returned. */
    public class_2487 method_75(class_2487 nbt) {
        nbt.putString("dimension", field_118.method_29177().toString());
        nbt.putInt("xCenter", field_116);
        nbt.putInt("zCenter", field_115);
        nbt.putByte("scale", field_119);
        nbt.putBoolean("trackingPosition", trackPosition);
        nbt.putBoolean("unlimitedTracking", unlimitedTracking);
        nbt.putBoolean("locked", locked);
        nbt.method_10570("colors", field_122.clone());
        return nbt;
    }

    /** fromNbt: a map state built from what method_75 wrote. */
    public static class_22 method_32371(class_2487 nbt) {
        class_5321<class_1937> dimension = class_5321.of(class_1937.DIMENSION_REGISTRY, class_2960.of(nbt.getString("dimension")));
        class_22 state = new class_22(nbt.getInt("xCenter"), nbt.getInt("zCenter"), nbt.getByte("scale"),
                nbt.getBoolean("trackingPosition"), nbt.getBoolean("unlimitedTracking"), nbt.getBoolean("locked"), dimension);
        byte[] colors = nbt.method_10547("colors");
        if (colors.length == state.field_122.length) state.field_122 = colors.clone();
        return state;
    }

    /** Stand-in for PlayerUpdateTracker: the area changed since this player's last packet. */
    public static class class_23 {
        public final class_22 state;
        public final class_1657 field_125;
        private boolean dirty = true;
        private int minX = 0, minZ = 0, maxX = 127, maxZ = 127;

        public class_23(class_22 state, class_1657 player) {
            this.state = state;
            this.field_125 = player;
        }

        public void markDirty(int x, int z) {
            if (dirty) {
                minX = Math.min(minX, x);
                minZ = Math.min(minZ, z);
                maxX = Math.max(maxX, x);
                maxZ = Math.max(maxZ, z);
            } else {
                dirty = true;
                minX = maxX = x;
                minZ = maxZ = z;
            }
        }

        /** getPacket: a map packet with the changed area's colours, null when nothing changed. */
        public class_2596<?> method_100(int mapId) {
            if (!dirty) return null;
            dirty = false;
            int w = maxX - minX + 1, h = maxZ - minZ + 1;
            byte[] colors = new byte[w * h];
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) colors[i + j * w] = state.field_122[minX + i + (minZ + j) * 128];
            }
            return new class_2683(mapId, state.field_119, state.locked, state.icons, new class_5637(minX, minZ, w, h, colors));
        }
    }

    /** Stand-in for UpdateData: a rectangle of colour bytes, row by row. */
    public record class_5637(int startX, int startZ, int width, int height, byte[] colors) {
    }
}

/* Stand-in for the game's ChunkPos (intermediary name class_1923); the game cannot be had here. */
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180;
    }

    @Override
    public int hashCode() { return field_9181 * 31 + field_9180; }

    @Override
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}

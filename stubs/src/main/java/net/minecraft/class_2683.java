/* Stand-in for the game's MapUpdateS2CPacket (intermediary name class_2683); the game cannot be had here. */
package net.minecraft;

import java.util.List;

/** The game's map packet: id, scale, lock, icons and the changed colours (null when none). */
public class class_2683 implements class_2596<class_634> {
    private final int id;
    private final byte scale;
    private final boolean locked;
    public final List<class_20> icons;
    public final class_22.class_5637 field_28016;
    /** The same colour data under its older name. */
    public final class_22.class_5637 field_12304;

    public class_2683(int id, byte scale, boolean locked, List<class_20> icons, class_22.class_5637 colors) {
        this.id = id;
        this.scale = scale;
        this.locked = locked;
        this.icons = icons == null ? null : List.copyOf(icons);
        this.field_28016 = colors;
        this.field_12304 = colors;
    }

    public class_9209 comp_2270() { return new class_9209(id); }

    public byte comp_2271() { return scale; }

    public boolean comp_2272() { return locked; }

    public int method_11644() { return id; }

    public byte method_32701() { return scale; }

    public boolean method_32702() { return locked; }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11088(this);
    }
}

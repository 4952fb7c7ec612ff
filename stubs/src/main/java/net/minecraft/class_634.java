/* Stand-in for the game's ClientPlayNetworkHandler (intermediary name class_634); the game cannot be had here. */
package net.minecraft;

/** The client's end of the connection: game packets are applied to its world. */
public class class_634 {
    public final class_638 world;

    public class_634(class_638 world) {
        this.world = world;
    }

    /** onMapUpdate: the map state of that id (made if absent) takes the packet's icons and colours. */
    public void method_11088(class_2683 packet) {
        class_9209 id = packet.comp_2270();
        class_22 state = world.method_17891(id);
        if (state == null) {
            state = new class_22(0, 0, packet.method_32701(), false, false, packet.method_32702(), world.method_27983());
            world.method_47437(id, state);
        }
        if (packet.icons != null) {
            state.icons.clear();
            state.icons.addAll(packet.icons);
        }
        if (packet.field_28016 != null) state.method_32369(packet.field_28016);
    }
}

/* Stand-in for the game's PacketByteBuf (intermediary name class_2540); the game cannot be had here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

/** A netty buffer over the given one (same bytes) with the game's extra reads and writes. */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_53002(int value) {
        writeInt(value);
        return this;
    }

    /** writeString: length, then the UTF-8 bytes. */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[readInt()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10807(class_2338 pos) {
        writeInt(pos.method_10263());
        writeInt(pos.method_10264());
        writeInt(pos.method_10260());
        return this;
    }

    public class_2338 method_10811() {
        return new class_2338(readInt(), readInt(), readInt());
    }
}

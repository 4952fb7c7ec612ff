/* Stand-in helper for the game's native memory access (the game uses LWJGL's MemoryUtil); it cannot be had here. */
package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

public final class NativeMemory {
    private static final Unsafe U;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            U = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private NativeMemory() {}

    public static long alloc(long bytes) {
        long address = U.allocateMemory(bytes);
        U.setMemory(address, bytes, (byte) 0);
        return address;
    }

    public static void free(long address) {
        U.freeMemory(address);
    }

    public static void putInt(long address, int value) {
        U.putInt(address, value);
    }

    public static int getInt(long address) {
        return U.getInt(address);
    }

    public static byte[] copyOut(long address, int bytes) {
        byte[] result = new byte[bytes];
        U.copyMemory(null, address, result, Unsafe.ARRAY_BYTE_BASE_OFFSET, bytes);
        return result;
    }
}

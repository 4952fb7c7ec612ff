/* Stand-in helper for the game's native memory access (the game uses LWJGL's MemoryUtil); it cannot be had here. */
package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

public final class NativeMemory {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private NativeMemory() {}

    public static long alloc(long bytes) {
        long address = UNSAFE.allocateMemory(bytes);
        // Zeroes the new block; LWJGL's MemoryUtil.nmemAlloc does not, though nmemCalloc does.
        UNSAFE.setMemory(address, bytes, (byte) 0);
        return address;
    }

    public static void free(long address) {
        UNSAFE.freeMemory(address);
    }

    public static void putInt(long address, int value) {
        UNSAFE.putInt(address, value);
    }

    public static int getInt(long address) {
        return UNSAFE.getInt(address);
    }

    public static byte[] copyOut(long address, int bytes) {
        byte[] result = new byte[bytes];
        UNSAFE.copyMemory(null, address, result, Unsafe.ARRAY_BYTE_BASE_OFFSET, bytes);
        return result;
    }
}

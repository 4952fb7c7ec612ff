/* Stand-in for the game's NbtCompound (intermediary name class_2487); the game cannot be had here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named values; a missing or mistyped key reads as 0, "", an empty array or an empty compound. */
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }

    public Set<String> getKeys() { return values.keySet(); }

    public void method_10570(String key, byte[] value) { values.put(key, value); }

    public byte[] method_10547(String key) { return values.get(key) instanceof byte[] v ? v : new byte[0]; }

    public void putIntArray(String key, int[] value) { values.put(key, value); }

    public int[] method_10561(String key) { return values.get(key) instanceof int[] v ? v : new int[0]; }

    public void put(String key, class_2487 value) { values.put(key, value); }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 v ? v : new class_2487(); }

    public void putInt(String key, int value) { values.put(key, value); }

    /**
     * Only a value stored as an int reads back here; the game's getInt also converts a stored
     * byte, short, long, float or double.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer v ? v : 0; }

    public void putByte(String key, byte value) { values.put(key, value); }

    /**
     * Likewise only a stored byte, booleans included, reads back here, not other number types.
     */
    public byte getByte(String key) { return values.get(key) instanceof Byte v ? v : 0; }

    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String v ? v : ""; }

    @Override
    public String toString() { return values.toString(); }
}

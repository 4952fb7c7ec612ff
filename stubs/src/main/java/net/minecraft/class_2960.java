/* Stand-in for the game's Identifier (intermediary name class_2960); the game cannot be had here. */
package net.minecraft;

import java.util.Objects;

public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** Parses "ns:path"; without a colon the namespace is "minecraft". */
    public static class_2960 of(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() { return Objects.hash(namespace, path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}

/* Stand-in for the game's RegistryEntry (intermediary name class_6880); the game cannot be had here. */
package net.minecraft;

import java.util.Optional;

/** A registered value, known by its key. */
public class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(class_5321<T> key) {
        this.key = key;
    }

    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }

    public class_5321<T> method_40237() { return key; }
}

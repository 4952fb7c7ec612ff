/* Stand-in for the game's TranslatableTextContent (intermediary name class_2588); the game cannot be had here. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** The text is looked up in every assets/NAMESPACE/lang/en_us.json on the class path; an unknown key stays as it is. */
public class class_2588 {
    private static Map<String, String> language;

    private final String key;

    public class_2588(String key) {
        this.key = key;
    }

    /** getKey */
    public String method_11022() {
        return key;
    }

    @Override
    public String toString() {
        // Gives the translated text, while the game's toString gives a debug form with the key and
        // arguments; this stub holds no arguments or fallback.
        return translate(key);
    }

    @Override
    public boolean equals(Object o) {
        // Only the key is compared here; the game also compares the fallback and the arguments.
        return o instanceof class_2588 t && t.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * The game looks text up through its current Language; this stub instead fills one shared map
     * once from the class path, under the class lock, so the first load finishes before any
     * lookup.
     */
    public static synchronized String translate(String key) {
        if (language == null) {
            language = new HashMap<>();
            try {
                loadAll();
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("cannot read the language files", e);
            }
        }
        return language.getOrDefault(key, key);
    }

    private static void loadAll() throws IOException, URISyntaxException {
        Enumeration<URL> roots = class_2588.class.getClassLoader().getResources("assets/");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("file")) {
                try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                    for (Path dir : (Iterable<Path>) dirs::iterator) {
                        Path file = dir.resolve("lang/en_us.json");
                        if (Files.isRegularFile(file)) parse(Files.readString(file));
                    }
                }
            } else if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (var entry : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                        String name = entry.getName();
                        if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        }
    }

    /** Reads a flat JSON object of strings. */
    static void parse(String json) {
        int[] pos = {json.indexOf('{') + 1};
        while (true) {
            skip(json, pos);
            if (pos[0] >= json.length() || json.charAt(pos[0]) == '}') return;
            if (json.charAt(pos[0]) == ',') {
                pos[0]++;
                continue;
            }
            String k = string(json, pos);
            skip(json, pos);
            pos[0]++; // ':'
            skip(json, pos);
            language.put(k, string(json, pos));
        }
    }

    private static void skip(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
    }

    private static String string(String s, int[] pos) {
        if (s.charAt(pos[0]) != '"') throw new IllegalArgumentException("string expected at " + pos[0]);
        StringBuilder out = new StringBuilder();
        int i = pos[0] + 1;
        while (s.charAt(i) != '"') {
            char c = s.charAt(i++);
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> out.append(e);
                }
            } else {
                out.append(c);
            }
        }
        pos[0] = i + 1;
        return out.toString();
    }
}

/* Stand-in for the Fabric loader's mixin part: a java agent that applies the mixin configs named in fabric.mod.json with the real Mixin library. */
package net.fabricmc.loader.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * The JVM drops what a ClassFileTransformer throws, so every failure (a throw while transforming,
 * or an error that Mixin logs) is kept in {@link #FAILURES} and printed to stderr; the host and
 * the tests call {@link #assertNoFailures()} to fail on them. Logs go to stderr, never stdout.
 */
public final class MixinAgent {
    public static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> CONFIGS = new ArrayList<>();
    private static volatile boolean active;

    private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/common/", "com/google/gson/", "kotlin/", "net/fabricmc/loader/stub/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        active = true;
        try {
            if (System.getProperty("mixin.service") == null) {
                System.setProperty("mixin.service", StubMixinService.class.getName());
                System.setProperty("mixin.bootstrapService", StubMixinBootstrap.class.getName());
            }
            MixinBootstrap.init();
            for (String config : configsFromModJsons()) {
                Mixins.addConfiguration(config);
                CONFIGS.add(config);
            }
            // The side is always client here, while the Fabric loader takes it from the
            // environment it runs in. Mixins are applied by a JVM class file transformer to
            // classes that any non-bootstrap loader defines, while the Fabric loader applies them
            // inside its own class loader.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            StubMixinService service = (StubMixinService) MixinService.getService();
            service.gotoDefaultPhase();
            instrumentation.addTransformer(new Transformer(service.createTransformer()));
            log("mixin configs " + CONFIGS + " active");
        } catch (Throwable t) {
            fail("Mixin agent could not start", t);
        }
    }

    public static boolean isActive() {
        return active;
    }

    /** Throws when the agent did not run or any mixin failed to apply. */
    public static void assertNoFailures() {
        if (!active) {
            throw new IllegalStateException("The mixin agent did not run: start the JVM with -javaagent:stubs.jar");
        }
        synchronized (FAILURES) {
            if (!FAILURES.isEmpty()) {
                throw new IllegalStateException("Mixin failures:\n" + String.join("\n", FAILURES));
            }
        }
    }

    static void fail(String message, Throwable t) {
        FAILURES.add(t == null ? message : message + ": " + t);
        System.err.println("[mixin agent] FAILURE " + message);
        if (t != null) t.printStackTrace(System.err);
    }

    static void log(String message) {
        System.err.println("[mixin agent] " + message);
    }

    private static List<String> configsFromModJsons() throws Exception {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                if (!mod.has("mixins")) continue;
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    // An object entry's "environment" key is ignored, so client and server configs
                    // are all added, while the Fabric loader skips configs meant for the other
                    // side.
                    configs.add(entry.isJsonPrimitive() ? entry.getAsString()
                            : entry.getAsJsonObject().get("config").getAsString());
                }
            }
        }
        if (configs.isEmpty()) log("no fabric.mod.json with mixins on the classpath");
        return configs;
    }

    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null) return null;
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                fail("Mixin failed to apply to " + name, t);
                return null;
            }
        }
    }
}

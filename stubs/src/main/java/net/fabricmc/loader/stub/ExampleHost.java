/* Stand-in for the Fabric loader and the game as host: starts the mods named in fabric.mod.json and plays one short session. */
package net.fabricmc.loader.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixins;

/**
 * The host's part and no more: reads fabric.mod.json from the classpath, creates and calls the
 * "main" and "client" entry points, loads every mixin target class and fails on any mixin that
 * did not apply, then plays a short session (a small world, one player carrying a filled map,
 * a few ticks of the game's map update, the game's map packets to the client, one render of the
 * held map) and prints what came back. Run with -javaagent:stubs.jar.
 */
public final class ExampleHost {
    private static final int MAP_ID = 1;

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        List<String> mains = new ArrayList<>(), clients = new ArrayList<>(), mixinConfigs = new ArrayList<>();
        Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                // Each mixin config is read as a plain string; Fabric Loader also accepts objects
                // naming a config and an environment, which getAsString rejects here.
                if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) mixinConfigs.add(e.getAsString());
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null) continue;
                // Entry points are read as plain class names; Fabric Loader also accepts objects
                // with an adapter and a value, which getAsString rejects here.
                if (entrypoints.has("main")) for (JsonElement e : entrypoints.getAsJsonArray("main")) mains.add(e.getAsString());
                if (entrypoints.has("client")) for (JsonElement e : entrypoints.getAsJsonArray("client")) clients.add(e.getAsString());
            }
        }
        for (String name : mains) ((ModInitializer) create(name)).onInitialize();
        System.out.println("main entry points ran: " + mains);
        for (String name : clients) ((ClientModInitializer) create(name)).onInitializeClient();
        System.out.println("client entry points ran: " + clients);

        List<String> mixins = new ArrayList<>();
        Set<String> targets = mixinTargets(mixinConfigs, mixins);
        // Targets are loaded all at once so that the agent applies every mixin now; Fabric Loader
        // applies each mixin only when the game first loads its target.
        for (String target : targets) Class.forName(target);
        MixinAgent.assertNoFailures();
        int applied = 0;
        for (String mixin : mixins) applied += Mixins.getMixinsForClass(mixin).isEmpty() ? 0 : 1;
        System.out.println(applied + " of " + mixins.size() + " mixins applied to " + targets.size() + " target classes, no failures");
        boolean feature = false;
        for (Class<?> iface : class_22.class.getInterfaces()) feature |= iface.getName().equals("ru.fenrador.RGBAMapFeature");
        System.out.println("class_22 is an RGBAMapFeature: " + feature);

        // A small world around the origin: grass, a stone ridge, water over sand, a tree's leaves.
        class_1937 world = new class_1937();
        for (int x = -40; x < 40; x++) {
            for (int z = -24; z < 24; z++) {
                boolean pool = x >= 4 && x < 14 && z >= -6 && z < 6;
                world.setBlockState(new class_2338(x, 62, z), class_2246.field_10340.getDefaultState());
                world.setBlockState(new class_2338(x, 63, z), (pool ? class_2246.field_10102 : x < -12 ? class_2246.field_10340 : class_2246.field_10219).getDefaultState());
                if (pool) world.setBlockState(new class_2338(x, 64, z), class_2246.field_10382.getDefaultState());
            }
        }
        for (int x = -8; x < -4; x++) {
            for (int z = 8; z < 12; z++) world.setBlockState(new class_2338(x, 67, z), class_2246.field_10503.getDefaultState());
        }
        class_22 state = new class_22(0, 0, (byte) 0, true, false, false, world.method_27983());
        world.putMapState(MAP_ID, state);
        class_1799 stack = new class_1799(class_1802.field_8204);
        stack.set(class_9334.field_49646, new class_9209(MAP_ID));
        class_3222 player = new class_3222(world);
        player.mainHandStack = stack;

        // The client: its world, its player holding the same map, the connection to it.
        class_310 client = class_310.method_1551();
        class_638 clientWorld = new class_638();
        class_1657 clientPlayer = new class_1657(clientWorld);
        clientPlayer.mainHandStack = stack;
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        class_3222.clientHandler = new class_634(clientWorld);
        ClientPlayNetworking.serverPlayer = player;

        int packets = 0;
        for (int tick = 0; tick < 4; tick++) {
            player.setPos(-60 + tick * 30, 65, 0);
            clientPlayer.setPos(-60 + tick * 30, 65, 0);
            class_1802.field_8204.method_7998(world, player, state);
            class_2596<?> packet = state.method_101(player).method_100(MAP_ID);
            if (packet != null) packets++;
            player.sendPacket(packet);
        }
        int[] server = surface(state);
        System.out.println("server map: " + count(server) + " RGBA pixels in "
                + Arrays.stream(server).filter(p -> p >>> 24 != 0).distinct().count() + " colours (4 ticks, " + packets + " map packets sent)");
        class_22 clientState = clientWorld.method_17891(new class_9209(MAP_ID));
        int[] received = clientState == null ? null : surface(clientState);
        System.out.println("client map: " + (received == null ? "none received"
                : count(received) + " RGBA pixels, same as server: " + Arrays.equals(server, received)));

        class_4597.Immediate buffers = new class_4597.Immediate();
        new class_759().method_3228(new class_4587(), buffers, 0xF000F0, stack);
        int vertices = 0;
        for (class_4588.Recorder recorder : buffers.buffers.values()) vertices += recorder.vertices.size();
        System.out.println("held map render: " + vertices + " vertices in " + buffers.buffers.size() + " render layers " + buffers.buffers.keySet());
        MixinAgent.assertNoFailures();
    }

    /** The target classes named by the @Mixin of every common and client mixin in the configs. */
    private static Set<String> mixinTargets(List<String> configs, List<String> mixins) throws Exception {
        Set<String> targets = new TreeSet<>();
        for (String name : configs) {
            JsonObject config;
            try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(name), StandardCharsets.UTF_8)) {
                config = new JsonParser().parse(reader).getAsJsonObject();
            }
            for (String side : new String[]{"mixins", "client"}) {
                if (!config.has(side)) continue;
                for (JsonElement mixin : config.getAsJsonArray(side)) {
                    mixins.add(config.get("package").getAsString() + "." + mixin.getAsString());
                    String path = mixins.get(mixins.size() - 1).replace('.', '/') + ".class";
                    ClassNode node = new ClassNode();
                    try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                    }
                    for (AnnotationNode annotation : node.invisibleAnnotations) {
                        if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                        for (int i = 0; i < annotation.values.size(); i += 2) {
                            if (!List.of("value", "targets").contains(annotation.values.get(i))) continue;
                            for (Object target : (List<?>) annotation.values.get(i + 1)) {
                                targets.add(target instanceof Type type ? type.getClassName() : ((String) target).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        }
        return targets;
    }

    private static Object create(String name) throws Exception {
        // Only the no-argument constructor is used; Fabric Loader's default adapter also resolves
        // entries written as Class::method or Class::field.
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }

    /** The surface layer's pixels through the mod's mi_getRGBAColor, by reflection (the host does not depend on the mod). */
    private static int[] surface(class_22 state) throws Exception {
        Class<?> layerType = Class.forName("ru.fenrador.map_improvements.types.LayerType");
        Object surface = layerType.getField("SURFACE").get(null);
        Class<?> vector = Class.forName("ru.fenrador.math.vector.int32.Vector2i");
        Method get = state.getClass().getMethod("mi_getRGBAColor", layerType, vector);
        int[] pixels = new int[128 * 128];
        for (int z = 0; z < 128; z++) {
            for (int x = 0; x < 128; x++) {
                Object color = get.invoke(state, surface, vector.getConstructor(int.class, int.class).newInstance(x, z));
                pixels[x + z * 128] = (int) color.getClass().getMethod("getValue").invoke(color);
            }
        }
        return pixels;
    }

    private static long count(int[] pixels) {
        return Arrays.stream(pixels).filter(p -> p >>> 24 != 0).count();
    }
}

// Stand-in for NeoForge FML's net.neoforged.fml.ModLoader: loads the mod in package com.albevio once per JVM.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import journeymap.api.v2.client.ClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String PACKAGE = "com.albevio";
    private static IEventBus modBus;

    private ModLoader() {}

    public static synchronized void load() {
        if (modBus != null) return;
        try {
            ClassLoader cl = ModLoader.class.getClassLoader();
            Set<String> modIds = declaredModIds(cl);
            IEventBus bus = BusBuilder.builder().build();
            NeoForge.EVENT_BUS.register(PacketDistributor.class);
            List<Class<?>> classes = new ArrayList<>();
            for (String name : scan(cl)) classes.add(Class.forName(name, false, cl));
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                if (!modIds.contains(mod.value()))
                    throw new IllegalStateException("@Mod(\"" + mod.value() + "\") is not declared in META-INF/neoforge.mods.toml");
                // Only a public constructor that takes one IEventBus is used here, and every @Mod
                // class shares the same bus; NeoForge gives each mod its own bus and also accepts
                // ModContainer and Dist parameters.
                c.getConstructor(IEventBus.class).newInstance(bus);
            }
            // Both sides run in this JVM, so subscribers of every Dist are registered.
            for (Class<?> c : classes) {
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                if (s != null) (s.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(c);
            }
            // Only the block and item registries get a RegisterEvent here; NeoForge posts one for
            // each registry.
            bus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
            bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            bus.post(new RegisterPayloadHandlersEvent());
            bus.post(new RegisterGuiLayersEvent());
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(JourneyMapPlugin.class))
                    ((IClientPlugin) c.getConstructor().newInstance()).initialize(ClientAPI.INSTANCE);
            modBus = bus;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod loading failed", e.getCause());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    // modId entries of the [[mods]] tables in every META-INF/neoforge.mods.toml.
    private static Set<String> declaredModIds(ClassLoader cl) throws IOException {
        // The toml is read line by line, so a modId written with single quotes, inline tables or a
        // trailing comment is not found, as NeoForge's TOML parser would find it.
        Set<String> ids = new HashSet<>();
        for (URL url : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
            String table = "";
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.strip();
                    if (line.startsWith("[")) table = line;
                    else if (table.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\""))
                        ids.add(line.substring(line.indexOf('"') + 1, line.length() - 1));
                }
            }
        }
        return ids;
    }

    // Class names under the mod's package, from class directories and jars.
    private static Set<String> scan(ClassLoader cl) throws IOException, URISyntaxException {
        String dir = PACKAGE.replace('.', '/');
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(cl.getResources(dir))) {
            if (url.getProtocol().equals("jar")) {
                JarURLConnection conn = (JarURLConnection) url.openConnection();
                conn.setUseCaches(false);
                try (var jar = conn.getJarFile()) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(dir + "/")).forEach(n -> addClass(names, n));
                }
            } else {
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(f -> addClass(names, dir + "/" + root.relativize(f).toString().replace('\\', '/')));
                }
            }
        }
        return names;
    }

    private static void addClass(Set<String> names, String path) {
        if (path.endsWith(".class") && !path.endsWith("-info.class"))
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }
}

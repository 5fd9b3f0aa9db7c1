// Stand-in of FML's mod loading (not FML): reads each META-INF/neoforge.mods.toml on the class
// path, builds each mod from its @Mod class with a mod bus and its container, registers the
// @EventBusSubscriber classes beside it on the game bus, posts the loading events on the mod
// buses, and logs what the game then holds for each mod.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FMLLauncher {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern TABLE = Pattern.compile("\\s*\\[\\[([\\w.]+)]]\\s*(#.*)?");
    private static final Pattern ENTRY = Pattern.compile("\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"\\s*(#.*)?");
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean booted;

    private FMLLauncher() {}

    public static void main(String[] args) {
        boot();
        logState();
    }

    /** Loads the mods and posts the loading events, once per JVM. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        ClassLoader loader = FMLLauncher.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                load(loader, url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Could not load a mod", e);
        }
        for (Identifier registry : BuiltInRegistries.REGISTRY.keySet()) {
            post(new RegisterEvent(BuiltInRegistries.REGISTRY.getValue(registry)));
        }
        post(new EntityAttributeCreationEvent());
        post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            post(new FMLClientSetupEvent());
            post(new RegisterMenuScreensEvent());
            post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static void post(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    private static void load(ClassLoader loader, URL modsToml) throws IOException, ReflectiveOperationException, URISyntaxException {
        Map<String, List<Map<String, String>>> toml = readToml(modsToml);
        for (Map<String, String> mixins : toml.getOrDefault("mixins", List.of())) {
            // Only checks that each listed config is on the class path; NeoForge applies the
            // mixins, but nothing here changes any class.
            if (loader.getResource(mixins.get("config")) == null) {
                throw new IllegalStateException("Mixin config " + mixins.get("config") + " not found");
            }
            LOGGER.info("Mixin config {} (not woven by the stand-in)", mixins.get("config"));
        }
        List<Class<?>> classes = classesBeside(loader, modsToml.toURI());
        for (Map<String, String> mod : toml.getOrDefault("mods", List.of())) {
            String modId = mod.get("modId");
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            ModContainer container = new ModContainer(modId, mod.get("version"));
            ModList.get().add(container);
            IEventBus modBus = BusBuilder.builder().build();
            // Only a public constructor taking exactly (IEventBus, ModContainer) is found, else
            // boot() fails with IllegalStateException; FML also builds mod classes whose
            // constructor takes fewer of these or a Dist, in any order.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            MODS.add(container);
            MOD_BUSES.add(modBus);
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && List.of(annotation.value()).contains(FMLEnvironment.getDist())) {
                NeoForge.EVENT_BUS.register(subscriber);
                LOGGER.info("Game bus subscriber {} ({})", subscriber.getName(), annotation.modid());
            }
        }
    }

    /** The key = "value" lines of each [[table]] of a mods.toml: the few keys the launcher reads. */
    private static Map<String, List<Map<String, String>>> readToml(URL url) throws IOException {
        Map<String, List<Map<String, String>>> tables = new HashMap<>();
        Map<String, String> current = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                Matcher table = TABLE.matcher(line);
                Matcher entry = ENTRY.matcher(line);
                // FML parses the file as full TOML, but only [[name]] headers and key = "value"
                // lines with a double-quoted value are read here; numbers, booleans, arrays,
                // single-quoted strings and [name] headers are skipped, keys above the first
                // [[name]] go into a map that is never returned, and keys after a [name] header
                // land in the table before it.
                if (table.matches()) {
                    current = new HashMap<>();
                    tables.computeIfAbsent(table.group(1), name -> new ArrayList<>()).add(current);
                } else if (entry.matches()) {
                    current.put(entry.group(1), entry.group(2));
                }
            }
        }
        return tables;
    }

    /** The classes of the class-path root (directory or jar) that holds the mods.toml. */
    private static List<Class<?>> classesBeside(ClassLoader loader, URI modsToml) throws IOException, ClassNotFoundException {
        boolean inJar = modsToml.getScheme().equals("jar");
        List<String> names;
        try (FileSystem jar = inJar ? FileSystems.newFileSystem(modsToml, Map.of()) : null) {
            Path root = inJar ? jar.getPath("/") : Path.of(modsToml).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(file -> root.relativize(file).toString().replace('\\', '/'))
                        .filter(name -> name.endsWith(".class") && !name.endsWith("module-info.class"))
                        .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                        .toList();
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, false, loader));
        }
        return classes;
    }

    /** Logs, for each loaded mod, what the game holds under its id. */
    public static void logState() {
        for (ModContainer mod : MODS) {
            String id = mod.getModInfo().modId();
            LOGGER.info("Loaded mod {} {}", id, mod.getModInfo().getVersion());
            Minecraft.describe(id).forEach(LOGGER::info);
            LOGGER.info("Info-screen entries: {}", InfoScreenRegistry.entries().stream().map(entry -> entry.modId()).toList());
        }
    }
}

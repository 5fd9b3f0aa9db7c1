// Stand-in of Fabric Loader's launch (not Fabric): reads each fabric.mod.json on the class path,
// runs the `main` then the `client` entrypoints, and logs what the game then holds for each mod.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;

import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricLauncher {
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static boolean booted;

    private FabricLauncher() {}

    public static void main(String[] args) {
        boot();
        logState();
    }

    /** Loads the mods and runs their entrypoints, once per JVM. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        ClassLoader loader = FabricLauncher.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    MODS.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
            for (JsonObject mod : MODS) {
                // Fabric Loader treats the mixins field as optional and also accepts object
                // entries with a config key; here a mod without the field or with an object entry
                // fails.
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    checkMixins(loader, config.getAsString());
                }
            }
            for (JsonObject mod : MODS) {
                for (Object entrypoint : entrypoints(loader, mod, "main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                }
            }
            for (JsonObject mod : MODS) {
                for (Object entrypoint : entrypoints(loader, mod, "client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load a mod", e);
        }
    }

    private static List<Object> entrypoints(ClassLoader loader, JsonObject mod, String name) throws ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(name)) {
            for (JsonElement entry : all.getAsJsonArray(name)) {
                // Each entry must name a class with a no-argument constructor; Fabric Loader also
                // accepts field and method references and object entries naming a language
                // adapter.
                result.add(Class.forName(entry.getAsString(), true, loader).getDeclaredConstructor().newInstance());
            }
        }
        return result;
    }

    /** Mixin would fail on a missing config or mixin class; the stand-in weaves nothing. */
    private static void checkMixins(ClassLoader loader, String config) throws IOException, ClassNotFoundException {
        URL url = loader.getResource(config);
        if (url == null) {
            throw new IllegalStateException("Mixin config " + config + " not found");
        }
        JsonObject json;
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<String> names = new ArrayList<>();
        for (String side : List.of("mixins", "client", "server")) {
            if (json.has(side)) {
                for (JsonElement mixin : json.getAsJsonArray(side)) {
                    names.add(mixin.getAsString());
                    Class.forName(json.get("package").getAsString() + "." + mixin.getAsString(), false, loader);
                }
            }
        }
        LOGGER.info("Mixin config {}: {} (not woven by the stand-in)", config, names);
    }

    /** Logs, for each loaded mod, what the game holds under its id. */
    public static void logState() {
        for (JsonObject mod : MODS) {
            String id = mod.get("id").getAsString();
            LOGGER.info("Loaded mod {} {}", id, mod.get("version").getAsString());
            Minecraft.describe(id).forEach(LOGGER::info);
            LOGGER.info("Info-screen entries: {}", InfoScreenRegistry.entries().stream().map(entry -> entry.modId()).toList());
        }
    }
}

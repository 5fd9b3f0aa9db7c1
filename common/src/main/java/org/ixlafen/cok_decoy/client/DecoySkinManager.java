package org.ixlafen.cok_decoy.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.ixlafen.cok_decoy.CoK_Decoy;
import org.ixlafen.cok_decoy.platform.DecoyPlatform;

/**
 * Loads user-provided PNG skins from {@code config/cok_decoy/decoy_skins/} on
 * demand and registers each as a {@link DynamicTexture} so they can be used as
 * Decoy entity textures by clients.
 */
public final class DecoySkinManager {

    /**
     * Null until init runs; while unset, listSkins returns an empty list and textureFor returns
     * null.
     */
    private static Path skinDir;
    /**
     * A sentinel compared by identity and never registered as a texture; it marks names that
     * failed to load.
     */
    private static final Identifier MISSING = Identifier.fromNamespaceAndPath(CoK_Decoy.MOD_ID, "decoy_skin_missing");

    /**
     * Holds both hits and misses per skin name, so a missing or broken file is not read again on
     * every render. Nothing is ever removed, so a name that failed once stays unavailable for the
     * rest of the session.
     */
    private static final Map<String, Identifier> TEXTURE_CACHE = new HashMap<>();

    private DecoySkinManager() {}

    /** Call once during client setup. */
    public static void init() {
        skinDir = DecoyPlatform.INSTANCE.configDirectory().resolve("cok_decoy").resolve("decoy_skins");
        try {
            Files.createDirectories(skinDir);
        } catch (IOException e) {
            CoK_Decoy.getLogger().error("Failed to create decoy skins directory: {}", e.getMessage());
        }
    }

    /** Returns the names (without .png) of all available skins. */
    public static List<String> listSkins() {
        if (skinDir == null || !Files.isDirectory(skinDir)) return List.of();
        try (Stream<Path> stream = Files.list(skinDir)) {
            // Names keep their case and only the extension test ignores it, so "Knight.PNG" is
            // listed as "Knight" (the last 4 characters, ".png", are dropped).
            return stream
                    .map(p -> p.getFileName().toString())
                    .filter(n -> n.toLowerCase(Locale.ROOT).endsWith(".png"))
                    .map(n -> n.substring(0, n.length() - 4))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            CoK_Decoy.getLogger().error("Failed to list decoy skins: {}", e.getMessage());
            return List.of();
        }
    }

    /**
     * Returns the registered texture Identifier for the given skin name,
     * or null if not available.
     */
    public static Identifier textureFor(String skinName) {
        if (skinName == null || skinName.isEmpty() || skinDir == null) return null;
        Identifier cached = TEXTURE_CACHE.get(skinName);
        // A cached miss returns null without touching the disk.
        if (cached != null) return cached == MISSING ? null : cached;

        Path base = skinDir.toAbsolutePath().normalize();
        Path file;
        try {
            // A name the file system rejects, or a folder it cannot list, is cached as missing
            // instead of throwing.
            file = base.resolve(fileNameOf(skinName)).normalize();
        } catch (InvalidPathException | IOException e) {
            TEXTURE_CACHE.put(skinName, MISSING);
            return null;
        }
        // Rejects names that normalize outside the skin folder: "../x" resolves next to
        // decoy_skins, so startsWith fails.
        if (!file.startsWith(base) || !Files.isRegularFile(file)) {
            TEXTURE_CACHE.put(skinName, MISSING);
            return null;
        }

        try (InputStream in = Files.newInputStream(file)) {
            NativeImage image = NativeImage.read(in);
            // Identifier paths allow only a limited set of lowercase characters, so the name is
            // lowercased and sanitized: "My Skin" becomes dynamic/decoy_skin/my_skin. A later name
            // that sanitizes alike ("my_skin") adds "/" and the cache's size, which no sanitized
            // name holds, so it does not replace the first one's texture.
            Identifier id = Identifier.fromNamespaceAndPath(CoK_Decoy.MOD_ID, "dynamic/decoy_skin/" + sanitize(skinName));
            if (TEXTURE_CACHE.containsValue(id)) {
                id = Identifier.fromNamespaceAndPath(CoK_Decoy.MOD_ID, id.getPath() + "/" + TEXTURE_CACHE.size());
            }
            DynamicTexture texture = new DynamicTexture(() -> "Decoy skin: " + skinName, image);
            Minecraft.getInstance().getTextureManager().register(id, texture);
            TEXTURE_CACHE.put(skinName, id);
            return id;
        } catch (IOException e) {
            CoK_Decoy.getLogger().error("Failed to load decoy skin '{}': {}", skinName, e.getMessage());
            TEXTURE_CACHE.put(skinName, MISSING);
            return null;
        }
    }

    /** The listed file of a skin: its name and ".png" in any case, so "Knight" finds Knight.PNG. */
    private static String fileNameOf(String skinName) throws IOException {
        try (Stream<Path> stream = Files.list(skinDir)) {
            return stream.map(p -> p.getFileName().toString())
                    .filter(n -> n.equalsIgnoreCase(skinName + ".png") && n.startsWith(skinName))
                    .findFirst().orElse(skinName + ".png");
        }
    }

    private static String sanitize(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }

    public static Path getSkinDir() { return skinDir; }
}

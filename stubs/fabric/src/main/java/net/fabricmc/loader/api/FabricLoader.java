// Stand-in of Fabric's class (not Fabric): only the members the mod calls.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** <game dir>/config, created when missing; the game dir is the system property game.dir (default run). */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("game.dir", "run")).toAbsolutePath().normalize().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Creating config directory " + dir, e);
        }
    }
}

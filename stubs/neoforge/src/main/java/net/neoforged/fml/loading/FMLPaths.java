// Stand-in of FML's enum (not FML): only the members the mod calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** <game dir>/config; the game dir is the system property game.dir (default run). */
    public Path get() {
        return Path.of(System.getProperty("game.dir", "run")).toAbsolutePath().normalize().resolve("config");
    }
}

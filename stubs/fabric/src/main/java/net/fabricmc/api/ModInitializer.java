// Stand-in of Fabric's class (not Fabric): only the members the mod calls.
package net.fabricmc.api;

/** The `main` entrypoint: run once when the game starts. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}

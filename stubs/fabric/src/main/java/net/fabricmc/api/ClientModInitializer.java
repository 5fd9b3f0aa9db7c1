// Stand-in of Fabric's class (not Fabric): only the members the mod calls.
package net.fabricmc.api;

/** The `client` entrypoint: run once after every `main` entrypoint, on the client. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}

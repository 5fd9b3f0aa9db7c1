// Stand-in of NeoForge's class (not NeoForge): only the members the mod calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}

// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.panel;

/** The overlay that the maker's mods share; it is registered once however many mods ask. */
public final class SharedPanelOverlay {
    private static boolean registered;

    private SharedPanelOverlay() {}

    public static synchronized void registerOnce() {
        registered = true;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }
}

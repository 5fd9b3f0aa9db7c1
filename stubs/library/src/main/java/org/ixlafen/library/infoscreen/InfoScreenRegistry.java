// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.infoscreen;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The entries of the shared info screen, one per mod id. */
public final class InfoScreenRegistry {
    private static final Map<String, InfoModEntry> ENTRIES = new LinkedHashMap<>();

    private InfoScreenRegistry() {}

    public static void register(InfoModEntry entry) {
        ENTRIES.put(entry.modId(), entry);
    }

    public static Collection<InfoModEntry> entries() {
        return Collections.unmodifiableCollection(ENTRIES.values());
    }
}

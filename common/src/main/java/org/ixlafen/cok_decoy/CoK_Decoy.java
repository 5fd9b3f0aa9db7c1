package org.ixlafen.cok_decoy;

import com.mojang.logging.LogUtils;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.library.combat.AlwaysHostileRegistry;
import org.slf4j.Logger;

/**
 * Static holder for the decoy mod's id and logger, plus the shared setup hook.
 */
public final class CoK_Decoy {
    /** Mod id used for keys, channels and i18n lookups. */
    public static final String MOD_ID = "cok_decoy";

    private static final Logger LOGGER = LogUtils.getLogger();

    private CoK_Decoy() {}

    /**
     * Shared mod logger; skin directory and skin loading failures are reported through it.
     */
    public static Logger getLogger() { return LOGGER; }

    /**
     * Shared one-shot setup: marks decoys as always hostile targets.
     */
    public static void initShared() {
        // The predicate matches any DecoyEntity by type, so each decoy qualifies without being
        // registered on its own.
        AlwaysHostileRegistry.register(e -> e instanceof DecoyEntity);
    }
}

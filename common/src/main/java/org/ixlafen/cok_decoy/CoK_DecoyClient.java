package org.ixlafen.cok_decoy;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.cok_decoy.client.CoKDecoyInfoPage;
import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.registries.CoKItems;
import org.ixlafen.library.infoscreen.InfoModEntry;
import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.ixlafen.library.panel.SharedPanelOverlay;

/**
 * Common client-side setup for CoK_Decoy.
 *
 * <p>Covers:
 * <ol>
 *   <li>Preparing the {@code config/cok_decoy/decoy_skins/} directory for
 *       user-provided .png skins.</li>
 *   <li>Registering the Decoy's info-screen page with
 *       {@link InfoScreenRegistry}.</li>
 *   <li>Registering {@link SharedPanelOverlay}.</li>
 * </ol>
 */
public final class CoK_DecoyClient {

    private CoK_DecoyClient() {}

    /**
     * Call once during client setup. DecoySkinManager.init runs first because until it sets the
     * skin directory, listSkins returns an empty list and textureFor returns null. The logo is
     * passed as a supplier, so the decoy item is only looked up when the stack is needed.
     */
    public static void initialize() {
        // Make sure the decoy skin directory exists.
        DecoySkinManager.init();

        // Register the Decoy's info-screen page, using the decoy item as logo.
        InfoScreenRegistry.register(new InfoModEntry(
                CoK_Decoy.MOD_ID,
                Component.translatable("cok_decoy.mod_display_name"),
                () -> new ItemStack(CoKItems.DECOY.get()),
                CoKDecoyInfoPage.INSTANCE));

        // Register the shared panel overlay (only once across mods).
        SharedPanelOverlay.registerOnce();
    }
}

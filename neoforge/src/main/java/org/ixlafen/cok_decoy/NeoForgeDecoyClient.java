/*
 * Static client-side handlers, added to the mod event bus by the entrypoint only on the client,
 * that run shared client setup and bind the decoy menu type to its screen and the decoy entity
 * type to its renderer.
 */
package org.ixlafen.cok_decoy;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.ixlafen.cok_decoy.client.renderer.DecoyRenderer;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.cok_decoy.registries.CoKMenus;

public final class NeoForgeDecoyClient {

    private NeoForgeDecoyClient() {}

    public static void onClientSetup(final FMLClientSetupEvent event) {
        CoK_DecoyClient.initialize();
    }

    public static void onRegisterScreens(final RegisterMenuScreensEvent event) {
        // Each opened menu of this type is shown as a DecoyScreen built from that same menu,
        // inventory and title.
        event.register(CoKMenus.DECOY.get(),
                (DecoyMenu menu, Inventory inventory, Component title) -> new DecoyScreen(menu, inventory, title));
    }

    public static void onRegisterRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CoKEntities.DECOY.get(), DecoyRenderer::new);
    }
}

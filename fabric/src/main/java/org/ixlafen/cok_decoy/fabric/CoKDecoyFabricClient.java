/*
 * Fabric client entry point that runs the shared client setup. It then binds the decoy menu type
 * to its screen and the decoy entity type to its renderer, and adds the mod's lines to item
 * tooltips through Fabric's tooltip event.
 */
package org.ixlafen.cok_decoy.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;

import org.ixlafen.cok_decoy.CoK_DecoyClient;
import org.ixlafen.cok_decoy.client.DecoyTooltipHandler;
import org.ixlafen.cok_decoy.client.renderer.DecoyRenderer;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.decoy.DecoyScreen;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.cok_decoy.registries.CoKMenus;

public final class CoKDecoyFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Shared client setup runs first, before the Fabric-specific registrations below.
        CoK_DecoyClient.initialize();

        // Регистрация экрана меню манекена
        MenuScreens.register(
                CoKMenus.DECOY.get(),
                (menu, inventory, title) -> new DecoyScreen((DecoyMenu) menu, inventory, title)
        );

        // Клиентский рендерер сущности DecoyEntity
        EntityRendererRegistry.register(CoKEntities.DECOY.get(), DecoyRenderer::new);

        // Дополняем тултипы предметов
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) ->
                DecoyTooltipHandler.append(stack, lines)
        );
    }
}

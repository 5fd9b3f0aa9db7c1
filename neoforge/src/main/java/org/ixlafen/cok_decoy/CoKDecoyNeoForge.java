/*
 * Boots the mod on NeoForge. The constructor fills the shared registries and attaches their
 * deferred registers and listeners to the mod event bus. It then sets up networking and shared
 * init, and on the physical client it also wires the setup, screen and renderer hooks.
 */
package org.ixlafen.cok_decoy;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.network.CoKNetwork;
import org.ixlafen.cok_decoy.platform.NeoForgeRegistrationPlatform;
import org.ixlafen.cok_decoy.registries.CoKCreativeTabs;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.cok_decoy.registries.CoKItems;
import org.ixlafen.cok_decoy.registries.CoKMenus;

@Mod("cok_decoy")
public final class CoKDecoyNeoForge {

    public CoKDecoyNeoForge(final IEventBus modEventBus, final ModContainer container) {
        CoKItems.register();
        CoKEntities.register();
        CoKMenus.register();
        CoKCreativeTabs.register();
        // This drains whatever deferred registers have been queued so far, so it has to come after
        // the four register calls above.
        NeoForgeRegistrationPlatform.bindEventBus(modEventBus);
        modEventBus.addListener(CoKDecoyNeoForge::registerAttributes);
        CoKNetwork.register(modEventBus);
        CoK_Decoy.initShared();

        // Client hooks are added only on the client dist, so the client-only screen and renderer
        // classes are never referenced on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modEventBus.addListener(NeoForgeDecoyClient::onClientSetup);
            modEventBus.addListener(NeoForgeDecoyClient::onRegisterScreens);
            modEventBus.addListener(NeoForgeDecoyClient::onRegisterRenderers);
        }
    }

    private static void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(CoKEntities.DECOY.get(), DecoyEntity.createAttributes().build());
    }
}

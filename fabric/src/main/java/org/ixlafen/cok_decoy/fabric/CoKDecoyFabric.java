/*
 * Fabric common entry point that registers the mod's items, entities, menus and creative tabs, and
 * the decoy's default attributes. It then registers the Fabric network payloads and runs the
 * shared mod setup. Last, it hooks entity attacks so that a sneaking player holding an axe breaks
 * a decoy instead of hitting it.
 */
package org.ixlafen.cok_decoy.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;

import org.ixlafen.cok_decoy.CoK_Decoy;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.fabric.network.CoKDecoyFabricNetwork;
import org.ixlafen.cok_decoy.registries.CoKCreativeTabs;
import org.ixlafen.cok_decoy.registries.CoKEntities;
import org.ixlafen.cok_decoy.registries.CoKItems;
import org.ixlafen.cok_decoy.registries.CoKMenus;

public final class CoKDecoyFabric implements ModInitializer {

    @Override
    public void onInitialize() {

        CoKItems.register();
        CoKEntities.register();
        CoKMenus.register();

        CoKCreativeTabs.register();

        // Runs after CoKEntities.register(), because CoKEntities.DECOY.get() must already resolve
        // to the registered entity type.
        FabricDefaultAttributeRegistry.register(
                CoKEntities.DECOY.get(),
                DecoyEntity.createAttributes()
        );

        // Специфичные для Fabric сетевые пакеты
        CoKDecoyFabricNetwork.register();

        // Общий слой мода
        CoK_Decoy.initShared();

        // Shift + ЛКМ топором — сломать манекен и выпасть предмет
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Attacks on any other entity pass through to normal handling.
            if (!(entity instanceof DecoyEntity decoy)) {
                return InteractionResult.PASS;
            }

            // The break only happens on the logical server, with the player sneaking and an item
            // tagged as an axe in the main hand; an axe in the off hand does not count.
            if (!world.isClientSide()
                    && player.isShiftKeyDown()
                    && player.getMainHandItem().is(ItemTags.AXES)) {
                decoy.breakAndDrop(player);
                // A non-PASS result from this Fabric callback cancels the normal attack, so the
                // decoy is broken rather than damaged.
                return InteractionResult.SUCCESS;
            }

            // On the client, or without sneak and axe, the attack continues as usual.
            return InteractionResult.PASS;
        });
    }
}

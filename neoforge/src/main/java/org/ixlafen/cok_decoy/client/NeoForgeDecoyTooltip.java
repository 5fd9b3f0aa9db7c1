/*
 * Adds decoy information to item tooltips on the client by handing each tooltip event's stack and
 * mutable line list to the shared tooltip handler; the annotation registers it automatically.
 */
package org.ixlafen.cok_decoy.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "cok_decoy", value = Dist.CLIENT)
public final class NeoForgeDecoyTooltip {

    private NeoForgeDecoyTooltip() {}

    @SubscribeEvent
    public static void onTooltip(final ItemTooltipEvent event) {
        DecoyTooltipHandler.append(event.getItemStack(), event.getToolTip());
    }
}

/*
 * Event hooks that stop a hit from killing a decoy, let a sneaking player holding an axe break it,
 * and tell the decoy about hits and critical hits. Each handler first drops events whose entity or
 * target is not a DecoyEntity. The damage and attack handlers also skip the client side.
 */
package org.ixlafen.cok_decoy.decoy;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

@EventBusSubscriber(modid = "cok_decoy")
public class DecoyEvents {

    /**
     * Lowest priority means this listener sees the damage after other listeners have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof DecoyEntity decoy)) return;
        if (decoy.level().isClientSide()) return;

        float dmg = event.getNewDamage();
        if (dmg <= 0) return;

        // Never let a hit kill the decoy; leave it at one health and flag the blow as fatal.
        if (dmg >= decoy.getHealth()) {
            // Example: with health 5 and damage 8, the new damage is 4, which leaves 1 health.
            // With health 0.5, max clamps the damage to 0 instead of a negative value.
            event.setNewDamage(Math.max(0.0F, decoy.getHealth() - 1.0F));
            decoy.markFatalBlow();
        }

        // This runs for every positive hit, including those flagged as fatal.
        decoy.markHit();
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof DecoyEntity decoy)) return;
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!player.isShiftKeyDown()) return;
        if (!player.getMainHandItem().is(ItemTags.AXES)) return;

        // Cancelling the event stops the normal attack, so the axe strike deals no damage before
        // breakAndDrop runs.
        event.setCanceled(true);
        decoy.breakAndDrop(player);
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Unlike the other two handlers, this one has no client-side check.
        if (!event.isCriticalHit()) return;
        if (!(event.getTarget() instanceof DecoyEntity decoy)) return;
        decoy.markCriticalHit();
    }
}

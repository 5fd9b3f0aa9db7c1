package org.ixlafen.cok_decoy.decoy;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

@EventBusSubscriber(modid = "cok_decoy")
public class DecoyEvents {

	/**
	 * Handles direct attacks on the manikin
	 * - Shift + Axe = Instantly destroys and drops the manikin
	 * - Any other attack is left to proceed normally
	 */
	@SubscribeEvent
	public static void onAttackEntity(final AttackEntityEvent event) {
		// Make sure it's a decoy
		if (!(event.getTarget() instanceof DecoyEntity decoy)) {
			return;
		}

		Player player = event.getEntity();
		// Breaking and dropping happen only on the server; the client side of the event is left
		// untouched.
		if (player.level().isClientSide()) {
			return;
		}

		// Shift + Axe is a fast way to destroy the manikin
		if (player.isShiftKeyDown()) {
			// Shift without an axe falls through as a normal attack.
			if (!player.getMainHandItem().is(ItemTags.AXES)) return;
			// Cancelling stops the attack itself before the decoy is broken and dropped.
			event.setCanceled(true);
			decoy.breakAndDrop(player);
			return;
		}
	}

	/**
	 * Detects a critical hit on a manikin and marks it on the decoy via markCriticalHit().
	 */
	@SubscribeEvent
	public static void onCriticalHit(final CriticalHitEvent event) {
		// Non-critical hits leave the decoy unmarked.
		if (!event.isCriticalHit()) return;
		if (event.getTarget() instanceof DecoyEntity decoy) {
			decoy.markCriticalHit();
		}
	}

}

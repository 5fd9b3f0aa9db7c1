package org.ixlafen.cok_decoy.fabric.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Перехватываем факт крита, когда игрок наносит урон какой-либо сущности,
 * в том числе DecoyEntity. Так мы точно знаем, что это был крит.
 */
@Mixin(Player.class)
public abstract class PlayerCriticalHitMixin {

    /**
     * Player.crit is reached only on a critical hit, so marking at HEAD flags the decoy whatever
     * the rest of crit does. Other targets are ignored.
     */
    @Inject(method = "crit", at = @At("HEAD"))
    private void cok$markDecoyCritical(Entity target, CallbackInfo ci) {
        if (target instanceof DecoyEntity decoy) {
            decoy.markCriticalHit();
        }
    }
}

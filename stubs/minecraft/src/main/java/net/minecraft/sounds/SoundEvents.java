// Stand-in of the game (not the game).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent(Identifier.withDefaultNamespace("entity.player.attack.crit"));
    public static final SoundEvent ARMOR_STAND_BREAK = new SoundEvent(Identifier.withDefaultNamespace("entity.armor_stand.break"));

    private SoundEvents() {}
}

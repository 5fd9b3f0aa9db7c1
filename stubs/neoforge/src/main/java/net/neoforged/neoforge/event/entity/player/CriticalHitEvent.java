// Stand-in of NeoForge's event (not NeoForge): only the members the mod calls; the game (a test)
// posts it on the game bus when a player's attack lands.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class CriticalHitEvent extends Event {
    private final Player player;
    private final Entity target;
    private final boolean criticalHit;

    public CriticalHitEvent(Player player, Entity target, boolean criticalHit) {
        this.player = player;
        this.target = target;
        this.criticalHit = criticalHit;
    }

    public Player getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }

    public boolean isCriticalHit() {
        return criticalHit;
    }
}

// Stand-in of the game (not the game).
package net.minecraft.world.level;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    public abstract boolean isClientSide();

    /** Null when no entity has that id. */
    public abstract Entity getEntity(int id);

    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
}

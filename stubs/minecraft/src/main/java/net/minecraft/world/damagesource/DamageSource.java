// Stand-in of the game (not the game).
package net.minecraft.world.damagesource;

/** Stand-in: the damage type is just its message id. */
public class DamageSource {
    private final String msgId;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}

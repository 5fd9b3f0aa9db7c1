// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float scale = 1.0F;
    public float deathTime;
    public boolean hasRedOverlay;
    public boolean isInvisibleToPlayer;
}

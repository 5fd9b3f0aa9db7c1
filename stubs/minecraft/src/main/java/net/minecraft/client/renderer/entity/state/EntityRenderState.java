// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public boolean isInvisible;
    public boolean isDiscrete;
    public Component nameTag;
    public Vec3 nameTagAttachment;
    public int lightCoords = 0xF000F0;
    public int outlineColor = 0;

    public boolean appearsGlowing() {
        return outlineColor != 0;
    }
}

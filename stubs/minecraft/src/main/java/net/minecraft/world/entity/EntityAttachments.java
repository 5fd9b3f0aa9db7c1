// Stand-in of the game (not the game).
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/** The game's fallback points, relative to the feet (on the Y axis, so the yaw turns nothing). */
public class EntityAttachments {
    private final float height;

    public EntityAttachments(float height) { this.height = height; }

    /** Null when there is no point with that index. */
    public Vec3 getNullable(EntityAttachment attachment, int index, float yRot) {
        if (index != 0) return null;
        return switch (attachment) {
            case VEHICLE -> Vec3.ZERO;
            case WARDEN_CHEST -> new Vec3(0.0, height / 2.0, 0.0);
            default -> new Vec3(0.0, height, 0.0);
        };
    }
}

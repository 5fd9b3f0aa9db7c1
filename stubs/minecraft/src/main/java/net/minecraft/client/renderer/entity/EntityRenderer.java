// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        // The game interpolates position between the previous and current tick by partialTick and
        // also fills light and other fields; this stub copies the current position only.
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.isInvisible = entity.isInvisible();
        state.isDiscrete = entity.isShiftKeyDown();
        state.nameTag = shouldShowName(entity, 0.0) ? entity.getDisplayName() : null;
        state.nameTagAttachment = state.nameTag == null ? null
                : entity.getAttachments().getNullable(EntityAttachment.NAME_TAG, 0, entity.getYRot(partialTick));
    }

    /** The game shows names that are set visible (or aimed at); the stand-in's entities have no custom names. */
    protected boolean shouldShowName(T entity, double distanceToCameraSq) {
        return false;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null) {
            collector.submitNameTag(poseStack, state.nameTagAttachment, 0, state.nameTag, !state.isDiscrete,
                    state.lightCoords, camera);
        }
    }
}

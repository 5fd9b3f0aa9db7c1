// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    private static final float DEG = (float) (Math.PI / 180.0);
    protected M model;
    protected final ItemModelResolver itemModelResolver;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() { return model; }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The game interpolates body and head yaw and pitch by partialTick; this stub reads the
        // current tick's values, so partialTick only affects deathTime here.
        state.bodyRot = entity.yBodyRot;
        state.yRot = Mth.wrapDegrees(entity.getYHeadRot() - entity.yBodyRot);
        state.xRot = entity.getXRot();
        state.scale = entity.getScale();
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
        // The game marks the entity invisible to the player only if it is invisible and the local
        // player cannot see it; this stub treats any invisible entity as invisible to the player.
        state.isInvisibleToPlayer = state.isInvisible;
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.scale(state.scale, state.scale, state.scale);
        setupRotations(state, poseStack, state.bodyRot, state.scale);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(state, poseStack);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        boolean bodyVisible = isBodyVisible(state);
        boolean forceTransparent = !bodyVisible && !state.isInvisibleToPlayer;
        RenderType renderType = getRenderType(state, bodyVisible, forceTransparent, state.appearsGlowing());
        model.setupAnim(state);
        if (renderType != null) {
            int tint = ARGB.multiply(forceTransparent ? 0x26FFFFFF : -1, getModelTint(state));
            collector.submitModel(model, state, poseStack, renderType, state.lightCoords,
                    getOverlayCoords(state, getWhiteOverlayProgress(state)), tint, null, state.outlineColor);
        }
        if (!state.isInvisible) {
            for (RenderLayer<S, M> layer : layers) {
                layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
            }
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }

    protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - bodyRot) * DEG));
        if (state.deathTime > 0.0F) {
            float fall = Math.min(1.0F, (float) Math.sqrt((state.deathTime - 1.0F) / 20.0F * 1.6F));
            poseStack.mulPose(new Quaternionf().rotationZ(fall * 90.0F * DEG));
        }
    }

    protected void scale(S state, PoseStack poseStack) {}

    protected boolean isBodyVisible(S state) {
        return !state.isInvisible;
    }

    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        Identifier texture = getTextureLocation(state);
        if (translucent) return RenderTypes.entityTranslucent(texture);
        if (bodyVisible) return model.renderType(texture);
        return glowing ? RenderTypes.outline(texture) : null;
    }

    protected float getWhiteOverlayProgress(S state) {
        return 0.0F;
    }

    protected int getModelTint(S state) {
        return -1;
    }

    /** Packs the overlay texture coordinates: u from the white flash, v red while hurt (3) or normal (10). */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (state.hasRedOverlay ? 3 : 10) << 16;
    }
}

package org.ixlafen.cok_decoy.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;

/**
 * Renderer for decoys.
 *
 * <p>Uses a plain {@link HumanoidModel} baked from the player layer as the
 * default model, plus cached per-shape models for the other decoy shapes.
 */
public class DecoyRenderer extends LivingEntityRenderer<DecoyEntity, DecoyRenderState, HumanoidModel<DecoyRenderState>> {

    /** Spacing between stacked status lines in world units. */
    private static final float LINE_HEIGHT = 0.4f;

    /** When true, {@link #extractRenderState} leaves the status lines empty. */
    public static boolean suppressStatusLines = false;

    /**
     * Per-shape cached {@link HumanoidModel} instances for HUMANOID shapes,
     * keyed by shape key. The {@code ""} entry holds the default model.
     */
    private final Map<String, HumanoidModel<DecoyRenderState>> humanoidShapeModels = new HashMap<>();

    /**
     * Cached custom-model instances, keyed by shape key:
     * VILLAGER_LIKE -> {@link VillagerLikeShapeModel},
     * ILLAGER_LIKE -> {@link IllagerLikeShapeModel}.
     */
    private final Map<String, EntityModel<DecoyRenderState>> customShapeModels = new HashMap<>();

    /**
     * 0.5f is the shadow radius passed to LivingEntityRenderer.
     */
    public DecoyRenderer(EntityRendererProvider.Context context) {
        // Plain HumanoidModel from the player layer as the default model.
        super(context,
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)),
                0.5f);

        // The armour layer is an anonymous subclass, so its submit can be skipped on each frame
        // for shapes without armour support.
        addLayer(new HumanoidArmorLayer<>(this,
                ArmorModelSet.bake(ModelLayers.PLAYER_ARMOR, context.getModelSet(), HumanoidModel::new),
                context.getEquipmentRenderer()) {
            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                               int lightCoords, DecoyRenderState state, float yRot, float xRot) {
                // Decoys can look like non-humanoid mobs; only render armour
                // for shapes that support it.
                if (armorSupportedFor(state)) {
                    super.submit(poseStack, submitNodeCollector, lightCoords, state, yRot, xRot);
                }
            }
        });
        // Held items
        addLayer(new ItemInHandLayer<>(this));

        // Bake and cache a model for each non-default shape.
        humanoidShapeModels.put("", this.model);
        // Models are baked once here and submit only looks them up. The "" default was stored just
        // above, so submit always has a fallback. Shapes in any other family get no model.
        for (DecoyShapes.Shape shape : DecoyShapes.SHAPES) {
            if (shape.key().isEmpty()) continue;
            switch (shape.family()) {
                case HUMANOID -> humanoidShapeModels.put(shape.key(),
                        new HumanoidModel<>(context.bakeLayer(shape.layer())));
                case VILLAGER_LIKE -> customShapeModels.put(shape.key(),
                        new VillagerLikeShapeModel(context.bakeLayer(shape.layer())));
                case ILLAGER_LIKE -> customShapeModels.put(shape.key(),
                        new IllagerLikeShapeModel(context.bakeLayer(shape.layer())));
                default -> { }
            }
        }
    }

    @Override
    public DecoyRenderState createRenderState() {
        return new DecoyRenderState();
    }

    // The decoy draws its own labels in submit, so suppress vanilla's name tag.
    @Override
    protected boolean shouldShowName(DecoyEntity entity, double distanceToCameraSq) {
        return false;
    }

    private static boolean armorSupportedFor(DecoyRenderState state) {
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        // A name with no matching shape, such as a folder skin, resolves to null and keeps armour
        // like a player.
        return shape == null || shape.supportsArmor();
    }

    @Override
    public Identifier getTextureLocation(DecoyRenderState state) {
        // Known shapes use their own texture, or the default player skin.
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        if (shape != null) {
            return shape.texture() != null
                    ? shape.texture()
                    : DefaultPlayerSkin.getDefaultTexture();
        }
        // Otherwise try an external folder skin with that name.
        if (state.skinName != null && !state.skinName.isEmpty()) {
            // Called on every render, but DecoySkinManager caches each name, so a PNG is read at
            // most once.
            Identifier custom = DecoySkinManager.textureFor(state.skinName);
            if (custom != null) return custom;
        }
        return DefaultPlayerSkin.getDefaultTexture();
    }

    @Override
    public void extractRenderState(DecoyEntity entity, DecoyRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Fill in the humanoid-specific state (arm poses, held items, ...).
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTicks, itemModelResolver);

        // The name tag attachment is needed for the status lines even though
        // vanilla name tags are turned off.
        state.nameTagAttachment = entity.getAttachments().getNullable(
                EntityAttachment.NAME_TAG, 0, entity.getYRot(partialTicks));

        state.sourceEntity = entity;

        // Shape choice, texture and armour support in submit all depend on this name.
        state.skinName = entity.getSkinName();

        // Must be set before healthNow, which reads it to show 0 HP while downed.
        state.downed = entity.isDowned();

        // Collect status values from the entity
        state.healthNow = state.downed ? 0f : entity.getHealth();
        state.healthMax = entity.getMaxHealth();
        state.absorption = entity.getAbsorptionAmount();
        state.armorValue = entity.getAttributeValue(Attributes.ARMOR);
        state.fatalBlow = entity.isFatalBlowActive();
        state.critFlash = entity.isCritFlashActive();
        state.showHealthArmor = entity.isShowHealthArmor();
        state.showName = entity.isShowName();
        state.displayName = entity.getDisplayNameText();
        // buildStatusLines reads the state fields set above, so this must stay last.
        state.statusLines = suppressStatusLines ? List.of() : buildStatusLines(entity, state);
    }

    private static List<Component> buildStatusLines(DecoyEntity entity, DecoyRenderState state) {
        List<Component> lines = new ArrayList<>();

        // List order is screen order, top to bottom: alerts first, the name last and lowest.
        if (state.fatalBlow) {
            lines.add(Component.literal("FATAL BLOW!")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }
        if (state.critFlash) {
            lines.add(Component.literal("CRIT!")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
        if (state.showHealthArmor) {
            // Uses the default locale, so the decimal separator may be a comma. Health 13.25 of 20
            // with 4 absorption prints "HP: 13.3 / 20.0 (+4.0)".
            String hpText = String.format("HP: %.1f / %.1f", state.healthNow, state.healthMax);
            if (state.absorption > 0) {
                hpText += String.format(" (+%.1f)", state.absorption);
            }
            lines.add(Component.literal(hpText).withStyle(ChatFormatting.GREEN));
            lines.add(Component.literal(String.format("Armor: %.1f", state.armorValue))
                    .withStyle(ChatFormatting.GRAY));
        }

        // Active status effects with level and remaining seconds
        for (MobEffectInstance effect : entity.getActiveEffects()) {
            String name = effect.getEffect().value().getDisplayName().getString();
            // The amplifier is 0-based, hence +1 for the shown level. Duration is in ticks at 20
            // per second, and integer division floors: 199 ticks shows 9s.
            lines.add(Component.literal(name + " " + (effect.getAmplifier() + 1) + " (" + (effect.getDuration() / 20) + "s)")
                    .withStyle(ChatFormatting.AQUA));
        }

        if (state.showName) {
            lines.add(Component.literal(state.displayName)
                    .withStyle(ChatFormatting.WHITE));
        }

        return lines;
    }

    @Override
    public void submit(DecoyRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Non-humanoid shapes use their custom model; humanoid shapes swap in
        // their cached HumanoidModel and go through the normal pipeline.
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        // A non-humanoid shape with no baked model draws no body, but its status lines below still
        // draw.
        if (shape != null && shape.family() != DecoyShapes.Family.HUMANOID) {
            submitCustomShapeBody(state, pose, collector,
                    customShapeModels.get(shape.key()), shape.overlays());
        } else {
            String key = shape != null ? shape.key() : "";
            // super.submit draws with this.model, so the shape's model must be swapped in first.
            // An unknown key falls back to the "" default model.
            this.model = humanoidShapeModels.getOrDefault(key, humanoidShapeModels.get(""));
            super.submit(state, pose, collector, camera);
            // Extra overlay textures declared by the shape.
            if (shape != null && !shape.overlays().isEmpty()) {
                // super.submit pops its own body pose, so the overlays need the same transform
                // pushed again. It is popped right after.
                pushBodyPose(state, pose);
                submitOverlayPasses(state, pose, collector, this.model, shape.overlays());
                pose.popPose();
            }
        }

        // Stack the status lines as name tags, the last line lowest.
        if (state.nameTagAttachment != null && !state.statusLines.isEmpty()) {
            pose.pushPose();
            List<Component> lines = state.statusLines;
            // Goes from last to first and moves up LINE_HEIGHT after each line, so index 0 ends
            // highest. Three lines sit at 0, 0.4 and 0.8 above the attachment.
            for (int i = lines.size() - 1; i >= 0; i--) {
                collector.submitNameTag(pose, state.nameTagAttachment, 0, lines.get(i),
                        !state.isDiscrete, state.lightCoords, camera);
                pose.translate(0.0f, LINE_HEIGHT, 0.0f);
            }
            pose.popPose();
        }
    }

    /**
     * Pushes the body transform (scale, rotations, model flip and offset) the
     * way LivingEntityRenderer sets it up for the model.
     */
    private void pushBodyPose(DecoyRenderState state, PoseStack poseStack) {
        poseStack.pushPose();
        float scale = state.scale;
        poseStack.scale(scale, scale, scale);
        setupRotations(state, poseStack, state.bodyRot, scale);
        poseStack.scale(-1.0f, -1.0f, 1.0f);
        scale(state, poseStack);
        // Any change here puts overlays and custom shapes out of line with the body that
        // super.submit draws.
        poseStack.translate(0.0f, -1.501f, 0.0f);
    }

    /** Submits each overlay texture as an extra pass of the given model. */
    private void submitOverlayPasses(DecoyRenderState state, PoseStack poseStack,
                                     SubmitNodeCollector collector,
                                     EntityModel<DecoyRenderState> model,
                                     List<Identifier> overlays) {
        // Computed once, so every overlay pass shows the same hurt flash as the body.
        int overlayCoords = getOverlayCoords(state, getWhiteOverlayProgress(state));
        // Overlays follow the body's visibility: hidden with an invisible body, or faint (alpha
        // 0x26) and translucent where the viewer may still see it. They never get the body's tint.
        boolean isBodyVisible = isBodyVisible(state);
        boolean forceTransparent = !isBodyVisible && !state.isInvisibleToPlayer;
        if (!isBodyVisible && !forceTransparent) return;
        for (int i = 0; i < overlays.size(); i++) {
            // Order each overlay after the base model.
            collector.order(i + 1).submitModel(model, state, poseStack,
                    forceTransparent ? RenderTypes.entityTranslucent(overlays.get(i)) : RenderTypes.entityCutout(overlays.get(i)),
                    state.lightCoords, overlayCoords, forceTransparent ? 0x26FFFFFF : 0xFFFFFFFF, null,
                    state.outlineColor);
        }
    }

    /**
     * Body + overlay submit for non-humanoid shapes, using LivingEntityRenderer's
     * helpers for render type, overlay and tint.
     */
    private void submitCustomShapeBody(DecoyRenderState state, PoseStack poseStack,
                                       SubmitNodeCollector collector,
                                       EntityModel<DecoyRenderState> customModel,
                                       List<Identifier> overlays) {
        // Returns before pushing, so no pose is left on the stack.
        if (customModel == null) return;
        pushBodyPose(state, poseStack);
        boolean isBodyVisible = isBodyVisible(state);
        // An invisible decoy is still drawn faintly when the viewing player is allowed to see it.
        boolean forceTransparent = !isBodyVisible && !state.isInvisibleToPlayer;
        RenderType renderType = getRenderType(state, isBodyVisible, forceTransparent, state.appearsGlowing());
        // A null render type draws neither body nor overlays, but the pose is still popped below.
        if (renderType != null) {
            int overlayCoords = getOverlayCoords(state, getWhiteOverlayProgress(state));
            // Alpha 0x26 is 38/255, about 15% opacity.
            int baseColor = forceTransparent ? 0x26FFFFFF : 0xFFFFFFFF;
            int tintedColor = ARGB.multiply(baseColor, getModelTint(state));
            // Poses the model parts from this state before the model is submitted.
            customModel.setupAnim(state);
            collector.submitModel(customModel, state, poseStack, renderType,
                    state.lightCoords, overlayCoords, tintedColor, null, state.outlineColor);
            if (!overlays.isEmpty()) {
                submitOverlayPasses(state, poseStack, collector, customModel, overlays);
            }
        }
        // Pairs with the push in pushBodyPose.
        poseStack.popPose();
    }
}

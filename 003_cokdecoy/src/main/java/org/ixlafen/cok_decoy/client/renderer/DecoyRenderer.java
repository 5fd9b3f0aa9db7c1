/*
 * Draws decoy entities on the client by picking a body model, texture and overlay list from the
 * decoy's skin name each frame, then stacking status text above the head. extractRenderState
 * copies entity data into a DecoyRenderState and builds the status lines, and submit then draws
 * from that state. Names that resolve to a humanoid shape swap the shared model field and go
 * through the base renderer with its armor and held-item layers. Other shape families are drawn
 * directly with models baked once in the constructor. A static flag shared by every instance can
 * turn the status lines off.
 */
package org.ixlafen.cok_decoy.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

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
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.ixlafen.cok_decoy.client.DecoySkinManager;
import org.ixlafen.cok_decoy.decoy.DecoyEntity;

/**
 * 디코이 클라이언트 렌더러.
 *
 * <p>{@code skinName}에 따라 기본 플레이어 모델·shape 전용 모델·custom skin 텍스처를 고르고,
 * 머리 위에 상태 라인(status lines)을 이름표로 그린다.
 */
public class DecoyRenderer
        extends LivingEntityRenderer<DecoyEntity, DecoyRenderState, HumanoidModel<DecoyRenderState>> {

    private static final float LINE_HEIGHT = 0.4F;

    public DecoyRenderer(EntityRendererProvider.Context context) {
        // The default player model becomes this.model, and 0.5F is the shadow radius passed to the
        // base renderer.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
        this.addLayer(new HumanoidArmorLayer<>(this,
            ArmorModelSet.bake(ModelLayers.PLAYER_ARMOR, context.getModelSet(), HumanoidModel::new),
            context.getEquipmentRenderer()) {
            @Override
            public void submit(com.mojang.blaze3d.vertex.PoseStack poseStack,
                    net.minecraft.client.renderer.SubmitNodeCollector submitNodeCollector,
                    int lightCoords, DecoyRenderState state, float yRot, float xRot) {
                // The armor layer is drawn only for decoys whose resolved shape allows armor, so
                // shapes without armor slots show none.
                if (armorSupportedFor(state)) super.submit(poseStack, submitNodeCollector, lightCoords, state, yRot, xRot);
            }
        });
        this.addLayer(new net.minecraft.client.renderer.entity.layers.ItemInHandLayer(this));

        // shape family별로 모델을 미리 구워 key로 보관한다.
        humanoidShapeModels.put("", (HumanoidModel<DecoyRenderState>) this.model); // 기본 플레이어 모델
        // Field initializers run as soon as super(...) returns, so both maps already exist here
        // even though they are declared below the constructor.
        for (DecoyShapes.Shape shape : DecoyShapes.SHAPES) {
            // Skipping the empty key keeps the "" entry bound to the default player model, which
            // submit falls back to.
            if (shape.key().isEmpty()) continue;
            switch (shape.family()) {
                case HUMANOID -> {
                    humanoidShapeModels.put(shape.key(),
                        new HumanoidModel<>(context.bakeLayer(shape.layer())));
                }
                case VILLAGER_LIKE -> {
                    customShapeModels.put(shape.key(),
                        new VillagerLikeShapeModel(context.bakeLayer(shape.layer())));
                }
                case ILLAGER_LIKE -> {
                    customShapeModels.put(shape.key(),
                        new IllagerLikeShapeModel(context.bakeLayer(shape.layer())));
                }
                // No model is stored for other families, so customShapeModels.get returns null for
                // them and submitCustomShapeBody draws no body, only status lines.
                default -> {
                }
            }
        }
    }

    /** 커스텀 셋업 (humanoid 가 아닌) 셋업 — key 로 잡는 custom 모델 레지스트리. */
    private final java.util.Map<String, EntityModel<DecoyRenderState>> customShapeModels =
        new java.util.HashMap<>();

    /** custom set 없는 family 셋업(HUMANOID) — key 로 잡는 humanoid 모델 레지스트리. */
    private final java.util.Map<String, HumanoidModel<DecoyRenderState>> humanoidShapeModels =
        new java.util.HashMap<>();

    @Override
    public DecoyRenderState createRenderState() {
        return new DecoyRenderState();
    }

    /**
     * 기본 이름표는 그리지 않는다. 이름은 {@link #submit}에서 상태 라인의 하나로 그려진다.
     */
    @Override
    protected boolean shouldShowName(DecoyEntity entity, double distanceToCameraSq) {
        // Returning false turns off the base name tag, so the name is not drawn twice.
        return false;
    }

    /**
     * shape가 없거나 갑옷을 지원하는 shape일 때만 갑옷 레이어를 그린다.
     */
    private static boolean armorSupportedFor(DecoyRenderState state) {
        // A skin name that resolves to no shape (a plain player or a custom skin) always gets
        // armor.
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        return shape == null || shape.supportsArmor();
    }

    @Override
    public Identifier getTextureLocation(DecoyRenderState state) {
        // shape 텍스처가 있으면 그것, 없으면 기본 플레이어 스킨이다.
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        if (shape != null) {
            // A shape with no texture of its own falls back to the default player skin.
            return shape.texture() != null ? shape.texture() : DefaultPlayerSkin.getDefaultTexture();
        }
        // shape 가 아닌 custom skin 이름이 DecoySkinManager에 텍스처로 있으면 그것을 적용.
        if (state.skinName != null && !state.skinName.isEmpty()) {
            // If the custom skin is not known to DecoySkinManager and textureFor returns null, the
            // code falls through to the default skin.
            Identifier custom = DecoySkinManager.textureFor(state.skinName);
            if (custom != null) {
                return custom;
            }
        }
        return DefaultPlayerSkin.getDefaultTexture();
    }

    @Override
    public void extractRenderState(DecoyEntity entity, DecoyRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Fills the humanoid fields (arm poses, held items) that the armor and item-in-hand layers
        // read.
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTicks, this.itemModelResolver);
        state.sourceEntity = entity;
        // The attachment may be null, and submit then skips the status lines entirely.
        state.nameTagAttachment = entity.getAttachments()
                .getNullable(net.minecraft.world.entity.EntityAttachment.NAME_TAG, 0, entity.getYRot(partialTicks));
        state.skinName = entity.getSkinName();
        state.downed = entity.isDowned();
        // A downed decoy always shows 0 HP, whatever its actual health is.
        state.healthNow = state.downed ? 0.0F : entity.getHealth();
        state.healthMax = entity.getMaxHealth();
        state.absorption = entity.getAbsorptionAmount();
        state.armorValue = entity.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR);
        state.fatalBlow = entity.isFatalBlowActive();
        state.critFlash = entity.isCritFlashActive();
        state.showHealthArmor = entity.isShowHealthArmor();
        state.showName = entity.isShowName();
        state.displayName = entity.getDisplayNameText();
        // With the flag set, the list is empty, so the isEmpty check in submit skips all name-tag
        // drawing.
        state.statusLines = suppressStatusLines ? java.util.List.of() : buildStatusLines(entity, state);
    }

    /**
     * true면 상태 라인을 만들지 않는다.
     */
    public static boolean suppressStatusLines = false;

    /** 머리 위에 표시할 상태 라인을 위에서 아래 순서로 만든다. */
    private static java.util.List<Component> buildStatusLines(DecoyEntity entity, DecoyRenderState state) {
        // Lines are added from top to bottom: fatal blow, crit, HP, armor, one line per effect,
        // then the name.
        java.util.List<Component> lines = new java.util.ArrayList<>();
        if (state.fatalBlow) {
            lines.add(Component.literal("FATAL BLOW!").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }
        if (state.critFlash) {
            lines.add(Component.literal("CRIT!").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
        if (state.showHealthArmor) {
            // For example, healthNow 12.5, healthMax 20 and absorption 4 give "HP: 12.5 / 20.0
            // (+4.0)".
            String hpText = String.format("HP: %.1f / %.1f", state.healthNow, state.healthMax);
            if (state.absorption > 0.0F) {
                hpText += String.format(" (+%.1f)", state.absorption);
            }
            lines.add(Component.literal(hpText).withStyle(ChatFormatting.GREEN));
            lines.add(Component.literal(String.format("Armor: %.1f", state.armorValue))
                    .withStyle(ChatFormatting.GRAY));
        }
        // 활성 status 이펙트 표시 — entity에서 직접 읽는다
        for (net.minecraft.world.effect.MobEffectInstance effect : entity.getActiveEffects()) {
            String name = effect.getEffect().value().getDisplayName().getString();
            // The amplifier is zero-based and the duration is in ticks, so amplifier 1 with 610
            // ticks shows as "2 (30s)" after integer division by 20.
            lines.add(Component.literal(name + " " + (effect.getAmplifier() + 1)
                    + " (" + (effect.getDuration() / 20) + "s)").withStyle(ChatFormatting.AQUA));
        }
        if (state.showName) {
            lines.add(Component.literal(state.displayName).withStyle(ChatFormatting.WHITE));
        }
        return lines;
    }

    @Override
    public void submit(DecoyRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        DecoyShapes.Shape shape = DecoyShapes.resolve(state.skinName);
        // Non-humanoid shapes bypass super.submit, so the armor and held-item layers are never
        // drawn for them.
        if (shape != null && shape.family() != DecoyShapes.Family.HUMANOID) {
            // 전용 커스텀 모델 — 직접 모델 submit + overlay
            submitCustomShapeBody(state, pose, collector, customShapeModels.get(shape.key()), shape.overlays());
        } else {
            // humanoid 계열 — key 로 잡는 전용 모델 set up
            model = humanoidShapeModels.getOrDefault(shape != null ? shape.key() : "", humanoidShapeModels.get(""));
            // super.submit renders whatever this.model holds, so the swap just above has to come
            // first. An unknown key falls back to the "" player model.
            super.submit(state, pose, collector, camera);
            if (shape != null && !shape.overlays().isEmpty()) {
                // The base renderer has already popped its body transform, so it is rebuilt here
                // to line the overlays up with the body. popPose below balances it.
                pushBodyPose(state, pose);
                submitOverlayPasses(state, pose, collector, model, shape.overlays());
                pose.popPose();
            }
        }
        // 상태 라인을 마지막 줄부터 한 줄씩 위로 올려 가며 이름표로 그린다.
        if (state.nameTagAttachment != null && !state.statusLines.isEmpty()) {
            pose.pushPose();
            java.util.List<Component> lines = state.statusLines;
            // Walking from the last line upward puts the last line at the attachment point. With
            // [CRIT!, HP, name], name sits at +0, HP at +0.4 and CRIT! at +0.8.
            for (int i = lines.size() - 1; i >= 0; i--) {
                // When state.isDiscrete is set, the see-through flag is off, so the tags are
                // hidden behind blocks.
                collector.submitNameTag(pose, state.nameTagAttachment, 0, lines.get(i),
                        !state.isDiscrete, state.lightCoords, camera);
                pose.translate(0.0F, LINE_HEIGHT, 0.0F);
            }
            // Restores the pose so the accumulated line offsets do not leak into later draws.
            pose.popPose();
        }
    }

    /**
     * body pose (scale + 회전 + Y 반전 + translate) 를 push한다.
     * 호출자가 이후 popPose 해야 한다.
     */
    private void pushBodyPose(DecoyRenderState state, PoseStack poseStack) {
        // Repeats the steps the base renderer applies before drawing its model (scale, rotation, Y
        // flip, scale hook, downward offset), so custom models and overlays line up with humanoid
        // ones.
        poseStack.pushPose();
        float scale = state.scale;
        poseStack.scale(scale, scale, scale);
        setupRotations(state, poseStack, state.bodyRot, scale);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(state, poseStack);
        poseStack.translate(0.0F, -1.501F, 0.0F);
    }

    /** overlay 텍스처를 순서대로 각 order slot에 한 겹씩 덧그린다. */
    private void submitOverlayPasses(DecoyRenderState state, PoseStack poseStack,
                                     SubmitNodeCollector collector, EntityModel<DecoyRenderState> model,
                                     java.util.List<Identifier> overlays) {
        // The overlay coordinates carry the hurt tint and white-flash progress, so overlays flash
        // together with the body.
        int overlayCoords = LivingEntityRenderer.getOverlayCoords(state,
                getWhiteOverlayProgress(state));
        // Overlays are hidden with an invisible body, or translucent where the viewer still sees it.
        boolean isBodyVisible = isBodyVisible(state);
        // An invisible body that this viewer may still see is drawn translucent; one that is fully
        // invisible skips all overlays.
        boolean forceTransparent = !isBodyVisible && !state.isInvisibleToPlayer;
        if (!isBodyVisible && !forceTransparent) return;
        for (int i = 0; i < overlays.size(); i++) {
            // Order i + 1 puts each overlay after the body in list order. (38 << 24) | 0xFFFFFF is
            // white at alpha 38/255, about 15% opacity, and -1 is opaque white.
            collector.order(i + 1).submitModel(model, state, poseStack,
                    forceTransparent ? RenderTypes.entityTranslucent(overlays.get(i)) : RenderTypes.entityCutout(overlays.get(i)),
                    state.lightCoords, overlayCoords, forceTransparent ? (38 << 24) | 0xFFFFFF : -1, null,
                    state.outlineColor, null);
        }
    }

    /**
     * 커스텀 모델 본체를 body pose({@link #pushBodyPose})로 그린 뒤 overlay를 덧그린다.
     * 투명/발광 여부는 기본 렌더 타입 선택을 따른다.
     */
    private void submitCustomShapeBody(DecoyRenderState state, PoseStack poseStack,
                                       SubmitNodeCollector collector, EntityModel<DecoyRenderState> customModel,
                                       java.util.List<Identifier> overlays) {
        // Null for families the constructor baked no model for; the method returns before pushing,
        // so no pop is needed.
        if (customModel == null) return;
        pushBodyPose(state, poseStack);
        boolean isBodyVisible = isBodyVisible(state);
        boolean forceTransparent = !isBodyVisible && !state.isInvisibleToPlayer;
        // getRenderType can return null for a hidden body that is not glowing. In that case
        // nothing is drawn, but the pose is still popped below.
        net.minecraft.client.renderer.rendertype.RenderType renderType =
                this.getRenderType(state, isBodyVisible, forceTransparent, state.appearsGlowing());
        if (renderType != null) {
            int overlayCoords = LivingEntityRenderer.getOverlayCoords(state,
                    getWhiteOverlayProgress(state));
            int baseColor = forceTransparent ? (38 << 24) | 0xFFFFFF : -1;
            // The model tint is combined with the alpha choice, so translucency and tint both
            // apply.
            int tintedColor = net.minecraft.util.ARGB.multiply(baseColor, getModelTint(state));
            // The custom path skips super.submit, which would otherwise pose the limbs, so the
            // animation has to be set here before submitting.
            customModel.setupAnim(state);
            collector.submitModel(customModel, state, poseStack, renderType,
                    state.lightCoords, overlayCoords, tintedColor, null, state.outlineColor, null);
            submitOverlayPasses(state, poseStack, collector, customModel, overlays);
        }
        // Balances pushBodyPose whether or not anything was drawn.
        poseStack.popPose();
    }

}

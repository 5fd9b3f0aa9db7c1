/*
 * A stationary, unkillable practice target built on LivingEntity. Damage is cut so it always keeps
 * at least one health point, and any death is turned into a timed "downed" state. Its fatal-blow,
 * crit-flash and downed flags are synced booleans: the server sets each one with a game-time
 * deadline, and tick() clears them once that tick is reached. Health is refilled 100 ticks after
 * the last hit. Skin, per-slot armor visibility, name and health display also live in synced data
 * and are saved under string keys. An empty main hand opens a menu through the platform layer, and
 * breakAndDrop turns the entity back into items.
 */
package org.ixlafen.cok_decoy.decoy;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.ixlafen.cok_decoy.platform.DecoyPlatform;
import org.ixlafen.cok_decoy.registries.CoKItems;

public class DecoyEntity extends LivingEntity {
    /**
     * Set only on the server by markFatalBlow and enterDowned, and cleared in tick once
     * fatalBlowUntilTick is reached; clients only read it.
     */
    private static final EntityDataAccessor<Boolean> DATA_FATAL_BLOW =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_CRIT_FLASH =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_DOWNED =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * setSkinName stores null as the empty string, so clients never see a null here.
     */
    private static final EntityDataAccessor<String> DATA_SKIN =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> DATA_HEAD_VISIBLE =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_CHEST_VISIBLE =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_LEGS_VISIBLE =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_FEET_VISIBLE =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_SHOW_HEALTH_ARMOR =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_SHOW_NAME =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<String> DATA_DISPLAY_NAME =
            SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.STRING);

    /**
     * Used when a display name is null or empty, both when set directly and when loaded.
     */
    public static final String DEFAULT_DISPLAY_NAME = "Decoy";
    /**
     * At the standard 20 ticks per second this is five seconds without a hit before health and
     * effects are restored in tick.
     */
    public static final int RESTORE_DELAY_TICKS = 100;
    private static final int FATAL_BLOW_DISPLAY_TICKS = 100;
    private static final int CRIT_FLASH_DISPLAY_TICKS = 20;
    private static final int DOWNED_HOLD_TICKS = 100;

    /**
     * Absolute game-time deadlines, kept only on the server and never written by
     * addAdditionalSaveData, so they start at 0 after a reload. A lastHitTick of 0 means no
     * restore is pending.
     */
    private long lastHitTick = 0L;
    private long fatalBlowUntilTick = 0L;
    private long critFlashUntilTick = 0L;
    private long downedUntilTick = 0L;

    /**
     * Limits how far rotateHead can turn the head away from the body, in either direction.
     */
    private static final float MAX_HEAD_DEVIATION_DEGREES = 45.0F;

    public DecoyEntity(EntityType<? extends DecoyEntity> type, Level level) {
        super(type, level);
        // With no gravity and an empty travel, the entity stays where it was placed.
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_FATAL_BLOW, false);
        builder.define(DATA_CRIT_FLASH, false);
        builder.define(DATA_DOWNED, false);
        builder.define(DATA_SKIN, "");
        builder.define(DATA_HEAD_VISIBLE, true);
        builder.define(DATA_CHEST_VISIBLE, true);
        builder.define(DATA_LEGS_VISIBLE, true);
        builder.define(DATA_FEET_VISIBLE, true);
        builder.define(DATA_SHOW_HEALTH_ARMOR, true);
        builder.define(DATA_SHOW_NAME, false);
        builder.define(DATA_DISPLAY_NAME, DEFAULT_DISPLAY_NAME);
    }

    public boolean isShowHealthArmor() {
        return this.entityData.get(DATA_SHOW_HEALTH_ARMOR);
    }
    public void setShowHealthArmor(boolean show) {
        this.entityData.set(DATA_SHOW_HEALTH_ARMOR, show);
    }

    public boolean isShowName() {
        return this.entityData.get(DATA_SHOW_NAME);
    }
    public void setShowName(boolean show) {
        this.entityData.set(DATA_SHOW_NAME, show);
    }

    public String getDisplayNameText() {
        return this.entityData.get(DATA_DISPLAY_NAME);
    }
    public void setDisplayNameText(String name) {
        this.entityData.set(DATA_DISPLAY_NAME, name == null || name.isEmpty() ? DEFAULT_DISPLAY_NAME : name);
    }

    public String getSkinName() {
        return this.entityData.get(DATA_SKIN);
    }

    public void setSkinName(String skinName) {
        this.entityData.set(DATA_SKIN, skinName == null ? "" : skinName);
    }

    /**
     * Only the four armor slots can be hidden; hands and any other slot always report visible.
     */
    public boolean isSlotVisible(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> this.entityData.get(DATA_HEAD_VISIBLE);
            case CHEST -> this.entityData.get(DATA_CHEST_VISIBLE);
            case LEGS -> this.entityData.get(DATA_LEGS_VISIBLE);
            case FEET -> this.entityData.get(DATA_FEET_VISIBLE);
            default -> true;
        };
    }

    /**
     * Slots other than the four armor slots are ignored, matching isSlotVisible.
     */
    public void setSlotVisible(EquipmentSlot slot, boolean visible) {
        switch (slot) {
            case HEAD -> this.entityData.set(DATA_HEAD_VISIBLE, visible);
            case CHEST -> this.entityData.set(DATA_CHEST_VISIBLE, visible);
            case LEGS -> this.entityData.set(DATA_LEGS_VISIBLE, visible);
            case FEET -> this.entityData.set(DATA_FEET_VISIBLE, visible);
            default -> {}
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putString("Skin", getSkinName());
        output.putBoolean("HeadVisible", isSlotVisible(EquipmentSlot.HEAD));
        output.putBoolean("ChestVisible", isSlotVisible(EquipmentSlot.CHEST));
        output.putBoolean("LegsVisible", isSlotVisible(EquipmentSlot.LEGS));
        output.putBoolean("FeetVisible", isSlotVisible(EquipmentSlot.FEET));
        output.putBoolean("ShowHealthArmor", isShowHealthArmor());
        output.putBoolean("ShowName", isShowName());
        output.putString("DisplayName", getDisplayNameText());
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setSkinName(input.getStringOr("Skin", ""));
        setSlotVisible(EquipmentSlot.HEAD, input.getBooleanOr("HeadVisible", true));
        setSlotVisible(EquipmentSlot.CHEST, input.getBooleanOr("ChestVisible", true));
        setSlotVisible(EquipmentSlot.LEGS, input.getBooleanOr("LegsVisible", true));
        setSlotVisible(EquipmentSlot.FEET, input.getBooleanOr("FeetVisible", true));
        setShowHealthArmor(input.getBooleanOr("ShowHealthArmor", true));
        setShowName(input.getBooleanOr("ShowName", false));
        setDisplayNameText(input.getStringOr("DisplayName", DEFAULT_DISPLAY_NAME));
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public void travel(Vec3 movementInput) {

    }

    @Override
    public void push(double x, double y, double z) {

    }

    public void knockback(double strength, double x, double z, DamageSource source, float knockbackFactor, boolean forced) {

    }

    public void knockback(double strength, double x, double z, DamageSource source, float knockbackFactor) {
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.BLOCK;
    }

    @Override
    protected void tickHeadTurn(float animStep) {
        this.yBodyRotO = this.yRotO;
        this.yBodyRot = this.getYRot();
    }

    /**
     * Sets the previous-tick values too, so the first rendered frame does not interpolate from an
     * old angle.
     */
    public void initializeFacing(float yRot) {
        this.setYHeadRot(yRot);
        this.setYBodyRot(yRot);
        this.yHeadRotO = yRot;
        this.yBodyRotO = yRot;
    }

    /**
     * Turns body and head by the same delta, so the head's offset from the body is kept. Example:
     * body 170 and head -160 turned by +20 give body wrap(190) = -170 and head -140, still 30
     * apart. The previous values are set as well, so the turn shows with no swing.
     */
    public void rotateBody(float deltaDegrees) {
        float newBodyYaw = (float) Mth.wrapDegrees(this.getYRot() + deltaDegrees);
        float newHeadYaw = (float) Mth.wrapDegrees(this.getYHeadRot() + deltaDegrees);
        this.setYRot(newBodyYaw);
        this.setYBodyRot(newBodyYaw);
        this.setYHeadRot(newHeadYaw);
        this.yRotO = newBodyYaw;
        this.yBodyRotO = newBodyYaw;
        this.yHeadRotO = newHeadYaw;
    }

    /**
     * Works on the head's offset from the body, not on absolute yaw, so wrapping copes with
     * crossing ±180. Example: body 170, head -170 gives an offset of wrap(-340) = 20; with +40
     * that becomes 60, clamped to 45, so the head ends at wrap(215) = -145.
     */
    public void rotateHead(float deltaDegrees) {
        float currentDeviation = (float) Mth.wrapDegrees(this.getYHeadRot() - this.getYRot());
        float newDeviation = Mth.clamp(currentDeviation + deltaDegrees, -MAX_HEAD_DEVIATION_DEGREES, MAX_HEAD_DEVIATION_DEGREES);
        float newHeadYaw = (float) Mth.wrapDegrees(this.getYRot() + newDeviation);
        this.setYHeadRot(newHeadYaw);
        this.yHeadRotO = newHeadYaw;
    }

    /**
     * Responds only to an empty main hand; the off hand or a held item return PASS. The server
     * opens the menu and consumes the click, while the client returns SUCCESS.
     */
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 hitLocation) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (!player.getItemInHand(hand).isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!this.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            DecoyPlatform.INSTANCE.openDecoyMenu(serverPlayer, this);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        if (amount <= 0.0F) {
            return;
        }
        // A lethal hit is reduced so the decoy keeps at least one health point
        float applied = amount;
        // Example: at health 20, a 25 damage hit applies 19 and leaves 1, and the fatal blow is
        // shown. At health 1, any hit applies max(0, 0) = 0, so super is skipped but the hit is
        // still marked.
        if (applied >= this.getHealth()) {
            applied = Math.max(0.0F, this.getHealth() - 1.0F);
            this.markFatalBlow();
        }

        this.markHit();
        if (applied > 0.0F) {
            super.actuallyHurt(level, source, applied);
        }
    }

    @Override
    public void die(DamageSource source) {
        if (this.level().isClientSide()) {
            return;
        }
        enterDowned();
    }

    /**
     * Only the first call in a downed period sets the timer and the fatal-blow flag; repeated
     * calls while downed do not extend it. Every call refills health, clears effects and resets
     * deathTime. It also zeroes lastHitTick, because health is already full and no restore is
     * needed.
     */
    private void enterDowned() {
        if (!this.entityData.get(DATA_DOWNED)) {
            this.entityData.set(DATA_DOWNED, true);
            this.downedUntilTick = this.level().getGameTime() + DOWNED_HOLD_TICKS;
            this.markFatalBlow();
        }
        this.setHealth(this.getMaxHealth());
        this.removeAllEffects();
        this.deathTime = 0;
        this.lastHitTick = 0L;
    }

    public boolean isDowned() {
        return this.entityData.get(DATA_DOWNED);
    }

    /**
     * Restarts the restore countdown that tick checks against RESTORE_DELAY_TICKS.
     */
    public void markHit() {
        this.lastHitTick = this.level().getGameTime();
    }

    public void markFatalBlow() {
        this.fatalBlowUntilTick = this.level().getGameTime() + FATAL_BLOW_DISPLAY_TICKS;
        this.entityData.set(DATA_FATAL_BLOW, true);
    }

    /**
     * Runs only on a server level. It sends 40 crit particles spread just above the bounding box,
     * plays the crit sound to everyone nearby and raises the flash flag for 20 ticks.
     */
    public void markCriticalHit() {
        if (this.level() instanceof ServerLevel serverLevel) {
            double headY = this.getY() + this.getBbHeight() + 0.1D;
            serverLevel.sendParticles(ParticleTypes.CRIT, this.getX(), headY, this.getZ(), 40, 0.4D, 0.25D, 0.4D, 0.15D);
            serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.critFlashUntilTick = this.level().getGameTime() + CRIT_FLASH_DISPLAY_TICKS;
            this.entityData.set(DATA_CRIT_FLASH, true);
        }
    }

    public boolean isFatalBlowActive() {
        return this.entityData.get(DATA_FATAL_BLOW);
    }

    public boolean isCritFlashActive() {
        return this.entityData.get(DATA_CRIT_FLASH);
    }

    @Override
    public void tick() {
        // Catches health that reached zero by a path other than actuallyHurt, and revives the
        // decoy before super.tick runs.
        if (!this.level().isClientSide() && this.getHealth() <= 0.0F) {
            enterDowned();
        }
        super.tick();

        if (this.level().isClientSide()) {
            return;
        }

        long now = this.level().getGameTime();
        // Example: a fatal blow at game time 1000 sets the deadline to 1100, and the flag clears
        // on the first server tick where now is at least 1100.
        if (this.entityData.get(DATA_FATAL_BLOW) && now >= this.fatalBlowUntilTick) {
            this.entityData.set(DATA_FATAL_BLOW, false);
        }

        if (this.entityData.get(DATA_DOWNED) && now >= this.downedUntilTick) {
            this.entityData.set(DATA_DOWNED, false);
        }

        if (this.entityData.get(DATA_CRIT_FLASH) && now >= this.critFlashUntilTick) {
            this.entityData.set(DATA_CRIT_FLASH, false);
        }

        // Example: with the last hit at 1000, health and effects are restored at 1100. Each new
        // hit moves lastHitTick forward and so delays the restore.
        if (this.lastHitTick != 0L && now - this.lastHitTick >= RESTORE_DELAY_TICKS) {
            this.setHealth(this.getMaxHealth());
            this.removeAllEffects();
            this.lastHitTick = 0L;
        }
    }

    /**
     * Does nothing on the client. On the server it drops each non-empty armor and hand item, then
     * empties that slot so nothing is kept on the entity. It then drops one decoy item, plays the
     * break sound and removes the entity.
     */
    public void breakAndDrop(Player player) {
        if (this.level() instanceof ServerLevel level) {
            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
                    EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
            }) {
                ItemStack stack = this.getItemBySlot(slot);
                if (!stack.isEmpty()) {
                    this.spawnAtLocation(level, stack);
                    this.setItemSlot(slot, ItemStack.EMPTY);
                }
            }
            this.spawnAtLocation(level, new ItemStack(CoKItems.DECOY.get()));
            level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ARMOR_STAND_BREAK, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.discard();
        }
    }
}

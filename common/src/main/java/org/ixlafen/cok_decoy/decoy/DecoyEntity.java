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

/**
 * The standalone decoy: an immovable living entity with a controllable yaw, a
 * hit state (fatal-blow / crit-flash / downed / auto-restore), and a right-click screen.
 * It never dies: lethal damage is capped so it stays at one health, and a death
 * puts it into the downed state with full health instead. Gear placed in its six
 * equipment slots is only dropped when the decoy is broken.
 */
public class DecoyEntity extends LivingEntity {

    // ── Synced data ────────────────────────────────────────────────────────────────
    private static final EntityDataAccessor<Boolean> DATA_FATAL_BLOW = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_CRIT_FLASH = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_DOWNED = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    /** Skin name, or empty for the default player skin. */
    private static final EntityDataAccessor<String> DATA_SKIN = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.STRING);
    /** Which armor layers are rendered (one flag per armor slot). */
    private static final EntityDataAccessor<Boolean> DATA_HEAD_VISIBLE = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_CHEST_VISIBLE = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_LEGS_VISIBLE = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_FEET_VISIBLE = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    /** Whether health and armor are shown for this decoy. */
    private static final EntityDataAccessor<Boolean> DATA_SHOW_HEALTH_ARMOR = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    /** Whether the decoy's name is drawn over its head. */
    private static final EntityDataAccessor<Boolean> DATA_SHOW_NAME = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.BOOLEAN);
    /** The decoy's editable name (synced so every client renders it). */
    private static final EntityDataAccessor<String> DATA_DISPLAY_NAME = SynchedEntityData.defineId(DecoyEntity.class, EntityDataSerializers.STRING);

    public static final String DEFAULT_DISPLAY_NAME = "Decoy";

    // ── Tunables ───────────────────────────────────────────────────────────────────
    public static final int RESTORE_DELAY_TICKS = 100;
    private static final int FATAL_BLOW_DISPLAY_TICKS = 100;
    private static final int CRIT_FLASH_DISPLAY_TICKS = 20;
    private static final int DOWNED_HOLD_TICKS = 100;

    // ── State ──────────────────────────────────────────────────────────────────────
    private long lastHitTick = 0L;
    private long fatalBlowUntilTick = 0L;
    private long critFlashUntilTick = 0L;
    private long downedUntilTick = 0L;

    /** Head-turn range relative to yRot — symmetric on both sides. */
    private static final float MAX_HEAD_DEVIATION_DEGREES = 45f;

    public DecoyEntity(EntityType<? extends DecoyEntity> type, Level level) {
        super(type, level);
        // Without gravity the decoy stays where it was placed, even over air.
        this.setNoGravity(true);
        // Movement and knockback are neutralized by the overrides below.
    }

    public static AttributeSupplier.Builder createAttributes() {
        // This maximum is what restore, death and the downed state refill health to.
        return LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 20.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every accessor declared above must be defined here. These values are also the state a
        // new decoy starts with.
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

    // ── Health-as-armor display ───────────────────────────────────────────────────

    public boolean isShowHealthArmor() {
        return this.entityData.get(DATA_SHOW_HEALTH_ARMOR);
    }

    public void setShowHealthArmor(boolean show) {
        this.entityData.set(DATA_SHOW_HEALTH_ARMOR, show);
    }

    // ── Name-over-head display ───────────────────────────────────────────────────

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
        // A null or empty name falls back to DEFAULT_DISPLAY_NAME, so the synced name is never
        // empty.
        this.entityData.set(DATA_DISPLAY_NAME, (name == null || name.isEmpty()) ? DEFAULT_DISPLAY_NAME : name);
    }

    // ── Skin + custom equipment slots ─────────────────────────────────────────────

    /** The skin preset name, or "" for the default player skin. Synced to all clients. */
    public String getSkinName() {
        return this.entityData.get(DATA_SKIN);
    }

    public void setSkinName(String skinName) {
        // Null is stored as "", which selects the default player skin.
        this.entityData.set(DATA_SKIN, skinName == null ? "" : skinName);
    }

    /** Whether the item in {@code slot} should be rendered on this decoy. */
    public boolean isSlotVisible(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> this.entityData.get(DATA_HEAD_VISIBLE);
            case CHEST -> this.entityData.get(DATA_CHEST_VISIBLE);
            case LEGS -> this.entityData.get(DATA_LEGS_VISIBLE);
            case FEET -> this.entityData.get(DATA_FEET_VISIBLE);
            default -> true; // other slots are always visible
        };
    }

    public void setSlotVisible(EquipmentSlot slot, boolean visible) {
        switch (slot) {
            case HEAD -> this.entityData.set(DATA_HEAD_VISIBLE, visible);
            case CHEST -> this.entityData.set(DATA_CHEST_VISIBLE, visible);
            case LEGS -> this.entityData.set(DATA_LEGS_VISIBLE, visible);
            case FEET -> this.entityData.set(DATA_FEET_VISIBLE, visible);
            default -> { /* other slots ignore visibility */ }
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
        // The fallbacks equal the defaults in defineSynchedData(), so a save missing a key loads
        // like a freshly placed decoy.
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

    // ── Movement neutralization ────────────────────────────────────────────────────
    // The decoy never moves: travel, pushes, knockback and piston pushes are all blocked.

    @Override
    public boolean isPushable() {
        // Other entities don't push the decoy around.
        return false;
    }

    @Override
    public void travel(Vec3 movementInput) {
        // No movement — the decoy stays where it stands.
    }

    @Override
    public void push(double xa, double ya, double za) {
        // Ignore push impulses from entities next to us.
    }

    public void knockback(double horizontalStrength, double xDiff, double zDiff, DamageSource source, float resistance, boolean forced) {
        // Absorb all hit knockback.
    }

    public void knockback(double horizontalStrength, double xDiff, double zDiff, DamageSource source, float resistance) {
        // Same as the overload above.
    }

    @Override
    public PushReaction getPistonPushReaction() {
        // Pistons can't shove the decoy either.
        return PushReaction.BLOCK;
    }

    @Override
    protected void tickHeadTurn(float animStep) {
        // Vanilla auto-turns the body toward the head; keep the body pinned to yRot instead.
        this.yBodyRotO = this.yRotO;
        // Previous body yaw copies previous yRot, so interpolation between ticks follows the same
        // pinned value.
        this.yBodyRot = this.getYRot();
    }

    /** Sets head + body yaw (current and previous) to the spawn yaw. */
    public void initializeFacing(float yaw) {
        // Matching the previous values keeps the first rendered frame from interpolating away from
        // the spawn yaw.
        this.setYHeadRot(yaw);
        this.setYBodyRot(yaw);
        this.yHeadRotO = yaw;
        this.yBodyRotO = yaw;
    }

    /** Rotate head + body together by {@code deltaDegrees}; relative offset preserved. */
    public void rotateBody(float deltaDegrees) {
        float newBody = Mth.wrapDegrees(this.getYRot() + deltaDegrees);
        float newHead = Mth.wrapDegrees(this.getYHeadRot() + deltaDegrees);
        this.setYRot(newBody);
        this.setYBodyRot(newBody);
        this.setYHeadRot(newHead);
        // Setting the previous-tick values too makes the new yaw show at once instead of being
        // interpolated as a sweep.
        this.yRotO = newBody;
        this.yBodyRotO = newBody;
        this.yHeadRotO = newHead;
    }

    /** Rotate head only; clamped to ±{@link #MAX_HEAD_DEVIATION_DEGREES} of body. */
    public void rotateHead(float deltaDegrees) {
        // Wrapping takes the offset the short way round, within -180..180, before clamping.
        float currentOffset = Mth.wrapDegrees(this.getYHeadRot() - this.getYRot());
        float newOffset = Mth.clamp(currentOffset + deltaDegrees, -MAX_HEAD_DEVIATION_DEGREES, MAX_HEAD_DEVIATION_DEGREES);
        // Example: body 170 and head -170 give an offset of 20. Turning by 40 clamps 60 to 45, so
        // the head goes to wrap(215) = -145.
        float newHead = Mth.wrapDegrees(this.getYRot() + newOffset);
        this.setYHeadRot(newHead);
        this.yHeadRotO = newHead;
    }

    // ── Interaction: right-click opens the screen on the server ────────────────────

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Bare main hand only: while the player is holding anything, don't open the screen
        // and don't swallow the click — let the item do its normal thing instead.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Off-hand calls pass, so only the main-hand pass can open the screen. A held item also
        // passes.
        if (!player.getItemInHand(hand).isEmpty()) return InteractionResult.PASS;

        // The server opens the menu and consumes the click. The client only reports SUCCESS
        // without opening anything itself.
        if (!this.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            DecoyPlatform.INSTANCE.openDecoyMenu(serverPlayer, this);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Lethal damage is capped so the decoy is left at one health and the fatal-blow
     * flag is raised instead. Every hit restarts the auto-restore timer.
     */
    @Override
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Non-positive damage returns before markHit(), so such hits neither restart the restore
        // timer nor raise any flag.
        if (amount <= 0f) return;
        float applied = amount;
        // A hit that would empty health is cut to leave exactly one point: at 20 health a
        // 25-damage hit applies 19. At one health or less the applied amount becomes 0, yet the
        // fatal-blow flag and the hit timer still refresh.
        if (applied >= this.getHealth()) {
            applied = Math.max(0f, this.getHealth() - 1f);
            markFatalBlow();
        }
        markHit();
        // With nothing left to apply, the inherited handling is skipped entirely and no health is
        // taken.
        if (applied > 0f) {
            super.actuallyHurt(level, source, applied);
        }
    }

    /** Death is replaced by the downed state on the server. */
    @Override
    public void die(DamageSource source) {
        // Clients only follow the server's state. The switch to the downed state happens on the
        // server alone.
        if (this.level().isClientSide()) return;
        enterDowned();
    }

    // ── Death-guard tick ──────────────────────────────────────────────────────────

    @Override
    public void tick() {
        // Health can reach zero outside actuallyHurt(), so guard it here as well.
        if (!this.level().isClientSide() && this.getHealth() <= 0f) {
            enterDowned();
        }
        // The zero-health guard runs before super.tick(), so the inherited tick never sees a decoy
        // at zero health.
        super.tick();
        if (this.level().isClientSide()) return;
        long now = this.level().getGameTime();

        // Each flag clears on the first server tick at or after its end tick, and the cleared
        // value syncs to clients.
        if (this.entityData.get(DATA_FATAL_BLOW) && now >= fatalBlowUntilTick) {
            this.entityData.set(DATA_FATAL_BLOW, false);
        }
        // "Downed" hold expires.
        if (this.entityData.get(DATA_DOWNED) && now >= downedUntilTick) {
            this.entityData.set(DATA_DOWNED, false);
        }
        if (this.entityData.get(DATA_CRIT_FLASH) && now >= critFlashUntilTick) {
            this.entityData.set(DATA_CRIT_FLASH, false);
        }
        // A lastHitTick of 0 means no restore is pending. Example: a last hit at tick 1000
        // restores full health and clears effects at tick 1100, then disarms the timer.
        if (lastHitTick != 0L && now - lastHitTick >= RESTORE_DELAY_TICKS) {
            this.setHealth(this.getMaxHealth());
            this.removeAllEffects();
            lastHitTick = 0L;
        }
    }

    // ── Lifecycle hooks ────────────────────────────────────────────────────────────

    /** Records the hit time; health is restored {@link #RESTORE_DELAY_TICKS} after the last hit. */
    public void markHit() {
        lastHitTick = this.level().getGameTime();
    }

    public void markFatalBlow() {
        fatalBlowUntilTick = this.level().getGameTime() + FATAL_BLOW_DISPLAY_TICKS;
        this.entityData.set(DATA_FATAL_BLOW, true);
    }

    /**
     * Trigger the critical-hit burst — vanilla crit particles + crit sound — purely as a
     * cosmetic effect. Health/behaviour are untouched; only the entity-data flag for the
     * brief highlight window is set here.
     */
    public void markCriticalHit() {
        // Only the server spawns particles and sets the flag. On a client this does nothing.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;
        // Particles burst 0.1 above the top of the bounding box: 40 of them, spread 0.4 by 0.25 by
        // 0.4, at speed 0.15.
        double burstY = this.getY() + this.getBbHeight() + 0.1;
        serverLevel.sendParticles(ParticleTypes.CRIT,
                this.getX(), burstY, this.getZ(),
                40, 0.4, 0.25, 0.4, 0.15);
        serverLevel.playSound(null,
                this.getX(), this.getY(), this.getZ(),
                SoundEvents.PLAYER_ATTACK_CRIT,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        // The highlight lasts CRIT_FLASH_DISPLAY_TICKS, 20 ticks, and is cleared in tick().
        critFlashUntilTick = this.level().getGameTime() + CRIT_FLASH_DISPLAY_TICKS;
        this.entityData.set(DATA_CRIT_FLASH, true);
    }

    /**
     * Enters the downed state: pins health to max and, if not already downed, starts the
     * hold timer for {@link #DOWNED_HOLD_TICKS}. The entity's equipment is left untouched.
     */
    private void enterDowned() {
        // Only the first entry starts the hold and the fatal-blow display. Re-entering while
        // downed refills health but does not extend the hold.
        if (!this.entityData.get(DATA_DOWNED)) {
            this.entityData.set(DATA_DOWNED, true);
            downedUntilTick = this.level().getGameTime() + DOWNED_HOLD_TICKS;
            markFatalBlow();
        }
        this.setHealth(this.getMaxHealth());
        this.removeAllEffects();
        // Resetting deathTime keeps the death animation counter from running on.
        this.deathTime = 0;
        // Health is already full here, so any pending auto-restore is cancelled.
        lastHitTick = 0L;
    }

    public boolean isDowned() {
        return this.entityData.get(DATA_DOWNED);
    }

    public boolean isFatalBlowActive() {
        return this.entityData.get(DATA_FATAL_BLOW);
    }

    public boolean isCritFlashActive() {
        return this.entityData.get(DATA_CRIT_FLASH);
    }

    // ── Break + drop every equipment slot (final destroy) ─────────────────────────

    /**
     * Empties all six equipment slots (dropping each worn/held item as its own
     * entity at this decoy), drops one Decoy item, then discards the entity itself.
     */
    public void breakAndDrop(Player player) {
        // Breaking is server-only. A client call drops nothing and leaves the entity in place.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
                EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
        }) {
            ItemStack stack = this.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                // Each stack is dropped and then its slot is emptied, so the gear spawns once and
                // nothing stays on the entity.
                this.spawnAtLocation(serverLevel, stack);
                this.setItemSlot(slot, ItemStack.EMPTY);
            }
        }

        this.spawnAtLocation(serverLevel, new ItemStack(CoKItems.DECOY.get()));
        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.ARMOR_STAND_BREAK, SoundSource.PLAYERS, 1.0f, 1.0f);
        // The entity is discarded last, after all drops and the sound have been issued at its
        // position.
        this.discard();
    }
}

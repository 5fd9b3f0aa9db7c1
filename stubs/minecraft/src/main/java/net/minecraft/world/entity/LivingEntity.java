// Stand-in of the game (not the game).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** Stand-in: no armor reduction, no invulnerability frames, no loot. */
public abstract class LivingEntity extends Entity {
    protected static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float absorptionAmount;
    protected boolean dead;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("Entity type " + type + " has no default attributes");
        this.attributes = new AttributeMap(supplier);
        setHealth(getMaxHealth());
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.ARMOR);
    }

    /**
     * Defines health only; the game's LivingEntity also defines its flags, effect particles, arrow
     * and stinger counts and sleeping position.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }
    /**
     * Only health is saved; the game also saves absorption, hurt and death time, attributes and
     * active effects.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) { output.putFloat("Health", getHealth()); }
    @Override protected void readAdditionalSaveData(ValueInput input) { setHealth(input.getFloatOr("Health", getMaxHealth())); }

    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    /**
     * Only floored at zero; the game also caps it at the max absorption attribute.
     */
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0.0F, amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !dead && getHealth() > 0.0F; }

    /**
     * No knockback, totem check or hurt sound, all of which the game's version applies.
     */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        actuallyHurt(level, source, amount);
        hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Absorption takes the damage first, health the rest. */
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        float rest = Math.max(amount - absorptionAmount, 0.0F);
        setAbsorptionAmount(absorptionAmount - (amount - rest));
        if (rest != 0.0F) setHealth(getHealth() - rest);
    }

    public void die(DamageSource source) { dead = true; }

    /** Hurt and effect timers count down, the dying go after 20 ticks, then travel and head turn. */
    @Override public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) hurtTime--;
        // Expired effects are just dropped, with none of the game's removal handling.
        activeEffects.values().removeIf(effect -> !effect.tick() && !level().isClientSide());
        // The dying are discarded here, where the game removes them as killed and sends the poof
        // event.
        if ((dead || isDeadOrDying()) && ++deathTime >= 20 && !level().isClientSide()) discard();
        travel(Vec3.ZERO);
        tickHeadTurn(1.0F);
    }

    /** Stand-in: moves by the delta movement (gathered by push), which is then spent. */
    public void travel(Vec3 movementInput) {
        Vec3 d = getDeltaMovement();
        setPos(getX() + d.x, getY() + d.y, getZ() + d.z);
        setDeltaMovement(Vec3.ZERO);
    }

    /** The body turns toward yRot. */
    protected void tickHeadTurn(float animStep) { yBodyRot += Mth.wrapDegrees(getYRot() - yBodyRot) * 0.3F * animStep; }

    @Override public boolean isPushable() { return isAlive(); }
    public float getYHeadRot() { return yHeadRot; }
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }
    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public float getScale() { return 1.0F; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    /** Stand-in: a new instance of an effect replaces the old one. */
    public boolean addEffect(MobEffectInstance effect) {
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return Collections.unmodifiableCollection(activeEffects.values()); }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }
}

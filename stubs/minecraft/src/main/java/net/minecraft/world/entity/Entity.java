// Stand-in of the game (not the game).
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** Stand-in: no physics; an entity moves by setPos/snapTo, or by its delta movement in travel. */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity, shiftKeyDown, invisible, removed;
    public int tickCount;

    /**
     * Only the subclass's data is defined; the game's Entity first defines its own shared fields
     * (flags, air supply, custom name and more).
     */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(ValueInput input);
    protected abstract void addAdditionalSaveData(ValueOutput output);

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Component getDisplayName() { return type.getDescription(); }

    public void tick() {
        tickCount++;
        yRotO = yRot;
        xRotO = xRot;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * Stores any value; the game ignores a non-finite yaw.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getYRot(float partialTick) { return partialTick == 1.0F ? yRot : Mth.rotLerp(partialTick, yRotO, yRot); }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRotO = yRot;
        this.xRot = xRotO = xRot;
    }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getEyeHeight(); }
    public EntityAttachments getAttachments() { return new EntityAttachments(type.getHeight()); }
    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }
    public boolean isPushable() { return false; }
    public PushReaction getPistonPushReaction() { return PushReaction.NORMAL; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isInvisible() { return invisible; }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }

    /** Removes the entity from its level. */
    public void discard() {
        removed = true;
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }

    /** Drops the stack itself as an item entity at the feet; null for an empty stack. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        // No pickup delay is set before adding, unlike the game, which gives the item its default
        // delay.
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Writes only the subclass data; the game also saves position, motion, rotation and the rest.
     */
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }
    /**
     * Reads only the subclass data, not the position and rotation the game also loads.
     */
    public void load(ValueInput input) { readAdditionalSaveData(input); }

    @Override public String toString() { return getClass().getSimpleName() + "#" + id + position(); }
}

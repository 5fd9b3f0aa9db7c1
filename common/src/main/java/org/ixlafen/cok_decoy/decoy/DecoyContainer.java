package org.ixlafen.cok_decoy.decoy;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Virtual container that maps a {@link DecoyEntity}'s equipment slots onto a
 * 6-slot {@link Container}.
 *
 * <h3>Slot mapping</h3>
 * <pre>
 *   0  HEAD       1  CHEST      2  LEGS       3  FEET      4  MAINHAND    5  OFFHAND
 * </pre>
 *
 * <p>The container holds no item data of its own; every read and write routes through
 * the entity's equipment API.
 */
public class DecoyContainer implements Container {

    public static final int SIZE = 6;

    /** Equipment slots in container-index order (HEAD..FEET). */
    public static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET,
    };

    /**
     * MAINHAND_INDEX must equal ARMOR_SLOTS.length, because indices below it are used directly as
     * positions in ARMOR_SLOTS.
     */
    public static final int MAINHAND_INDEX = 4;
    public static final int OFFHAND_INDEX  = 5;

    private final DecoyEntity entity;

    public DecoyContainer(final DecoyEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        // Without an entity the container always reads as empty, and writes are dropped.
        if (this.entity == null) {
            return true;
        }
        for (int i = 0; i < SIZE; i++) {
            if (!this.getItem(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(final int index) {
        // Out-of-range indices read as EMPTY instead of throwing.
        if (this.entity == null || index < 0 || index >= SIZE) {
            return ItemStack.EMPTY;
        }
        if (index < MAINHAND_INDEX) {
            return this.entity.getItemBySlot(ARMOR_SLOTS[index]);
        }
        if (index == MAINHAND_INDEX) {
            return this.entity.getItemBySlot(EquipmentSlot.MAINHAND);
        }
        return this.entity.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    @Override
    public ItemStack removeItem(final int index, final int count) {
        ItemStack current = this.getItem(index);
        if (current.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // split removes up to count items from current in place, so 5 items with count 2 returns 2
        // and leaves 3; a count at or above the stack size takes everything.
        ItemStack split = current.split(count);
        // Persist whatever's left in the slot (empty if we removed all).
        this.setItem(index, current.isEmpty() ? ItemStack.EMPTY : current);
        return split;
    }

    @Override
    public ItemStack removeItemNoUpdate(final int index) {
        // The copy is taken before the slot is cleared, so the returned stack keeps its contents.
        ItemStack current = this.getItem(index).copy();
        this.setItem(index, ItemStack.EMPTY);
        return current;
    }

    @Override
    public void setItem(final int index, final ItemStack stack) {
        // Invalid indices or a missing entity are ignored silently.
        if (this.entity == null || index < 0 || index >= SIZE) {
            return;
        }
        if (index < MAINHAND_INDEX) {
            this.entity.setItemSlot(ARMOR_SLOTS[index], stack);
        } else if (index == MAINHAND_INDEX) {
            this.entity.setItemSlot(EquipmentSlot.MAINHAND, stack);
        } else {
            this.entity.setItemSlot(EquipmentSlot.OFFHAND, stack);
        }
    }

    @Override
    public void setChanged() {
        // Changes are written straight to the entity's equipment; nothing to do here.
    }

    @Override
    public boolean stillValid(final Player player) {
        // Only checks that the entity is still alive; the player's position is not consulted.
        return this.entity != null && this.entity.isAlive();
    }

    @Override
    public void clearContent() {
        // Each slot is cleared through setItem, so every write reaches the entity's equipment.
        for (int i = 0; i < SIZE; i++) {
            this.setItem(i, ItemStack.EMPTY);
        }
    }
}

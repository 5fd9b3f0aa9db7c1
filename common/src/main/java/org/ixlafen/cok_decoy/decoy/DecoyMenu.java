package org.ixlafen.cok_decoy.decoy;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.ixlafen.cok_decoy.registries.CoKMenus;

/**
 * Server + client container menu for the decoy GUI.
 *
 *   ┌───────┬─────────────────────────────────────────┐
 *   │ gear  │ 6 slots: 4 armor slots, then the        │
 *   │       │ main-hand and off-hand slots            │
 *   ├───────┼─────────────────────────────────────────┤
 *   │ inv   │ the player's own 9×3 inventory          │
 *   │ hotbar│ + 9 hotbar slots                        │
 *   └───────┴─────────────────────────────────────────┘
 *
 *   quickMoveStack: shift-click on a gear slot moves an item back into the player's
 *   inventory; shift-click on a player slot picks the armor slot by the item's
 *   {@code EQUIPPABLE} component (head/chest/legs/feet) or else tries the
 *   main-hand and off-hand slots.
 */
public class DecoyMenu extends AbstractContainerMenu {

    // 6 gear slots at indices 0–5, then 36 player slots at indices 6–41
    private static final int GEAR_END = 6;
    /**
     * Ranges are half-open: PLAYER_END 42 is 6 gear slots plus 36 player slots.
     */
    private static final int PLAYER_START = 6;
    private static final int PLAYER_END = 42;

    /** Slot pixel coordinates. */
    static final int ARMOR_X = 8;
    static final int ARMOR_Y = 8;
    static final int OFFHAND_X = 80;
    static final int OFFHAND_Y = 62;
    static final int MAINHAND_X = 98;
    static final int MAINHAND_Y = 62;

    private static final int PLAYER_INV_X = 8;
    private static final int PLAYER_INV_Y = 84;
    private static final int PLAYER_HOTBAR_Y = 142;

    /** Empty-slot icons (sprites the client paints when the slot is blank). */
    private static Identifier spriteIcon(String name) {
        return Identifier.fromNamespaceAndPath("cok_decoy", "decoy/" + name);
    }

    private static final Identifier HELMET_ICON = spriteIcon("helmet");
    private static final Identifier CHESTPLATE_ICON = spriteIcon("chestplate");
    private static final Identifier LEGGINGS_ICON = spriteIcon("leggings");
    private static final Identifier BOOTS_ICON = spriteIcon("boots");
    private static final Identifier MAINHAND_ICON = spriteIcon("mainhand");
    private static final Identifier OFFHAND_ICON = spriteIcon("offhand");
    /** Mapped 1:1 to {@link DecoyContainer#ARMOR_SLOTS} so each armor Slot's empty icon matches its layer. */
    private static final Identifier[] ARMOR_ICONS = {HELMET_ICON, CHESTPLATE_ICON, LEGGINGS_ICON, BOOTS_ICON};

    /** The live decoy on the server; null on the client (we use {@link #decoyEntityId} instead). */
    public final DecoyEntity decoy;

    /** Network id of the decoy. */
    public final int decoyEntityId;

    /** Server-side: opens against a real decoy so {@link #stillValid(Player)} can check distance. */
    public DecoyMenu(int containerId, Inventory playerInv, DecoyEntity decoy) {
        super(CoKMenus.DECOY.get(), containerId);
        this.decoy = decoy;
        this.decoyEntityId = decoy.getId();
        addGearSlots(new DecoyContainer(decoy));
        addPlayerSlots(playerInv);
    }

    /** Client-side: opens with just the entity id and a dummy container. */
    public DecoyMenu(int containerId, Inventory playerInv, int decoyEntityId) {
        super(CoKMenus.DECOY.get(), containerId);
        this.decoy = null;
        this.decoyEntityId = decoyEntityId;
        // Client-side: there's no decoy entity to back a DecoyContainer, so use a plain in-memory
        // container of the same size.
        addGearSlots(new SimpleContainer(DecoyContainer.SIZE));
        addPlayerSlots(playerInv);
    }

    private void addGearSlots(Container container) {
        // Armor slots — only accept items whose EQUIPPABLE slot matches.
        for (int i = 0; i < DecoyContainer.ARMOR_SLOTS.length; i++) {
            final EquipmentSlot target = DecoyContainer.ARMOR_SLOTS[i];
            final Identifier icon = ARMOR_ICONS[i];
            // Armor slots stack downward from ARMOR_Y in 18-pixel steps.
            this.addSlot(new Slot(container, i, ARMOR_X, ARMOR_Y + i * 18) {
                @Override public boolean mayPlace(ItemStack stack) {
                    // Armor slots hold one item, and only one whose EQUIPPABLE slot matches the
                    // layer. Empty stacks are accepted so the slot can be cleared.
                    return stack.isEmpty() || armorSlotMatches(stack, target);
                }
                @Override public int getMaxStackSize() { return 1; }
                // Empty armor slot shows the matching icon.
                @Override public Identifier getNoItemIcon() { return icon; }
            });
        }
        // Main-hand and off-hand — accept anything.
        this.addSlot(new Slot(container, DecoyContainer.MAINHAND_INDEX, MAINHAND_X, MAINHAND_Y) {
            @Override public Identifier getNoItemIcon() { return MAINHAND_ICON; }
        });
        this.addSlot(new Slot(container, DecoyContainer.OFFHAND_INDEX, OFFHAND_X, OFFHAND_Y) {
            @Override public Identifier getNoItemIcon() { return OFFHAND_ICON; }
        });
    }

    private static boolean armorSlotMatches(ItemStack stack, EquipmentSlot target) {
        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        return eq != null && eq.slot() == target;
    }

    private void addPlayerSlots(Inventory playerInv) {
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                this.addSlot(new Slot(playerInv, col + row * 9 + 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
        for (int col = 0; col < 9; ++col)
            this.addSlot(new Slot(playerInv, col, PLAYER_INV_X + col * 18, PLAYER_HOTBAR_Y));
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only for a living decoy within 8 blocks, compared as a squared
        // distance of 64.
        return decoy != null && decoy.isAlive() && player.distanceToSqr(decoy) <= 8.0 * 8.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return result;

        ItemStack stack = slot.getItem();
        result = stack.copy();

        if (index < GEAR_END) {
            // Gear slot → player inventory
            if (!this.moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)) return ItemStack.EMPTY;
        } else {
            // Player slot → pick the matching armor slot by EQUIPPABLE; fall back to the hand slots.
            int gearIdx = findGearSlotFor(stack);
            boolean moved = false;
            if (gearIdx >= 0) {
                // An armor piece goes to its own layer slot first. If that slot is full, or the
                // item is not armor, it falls back to menu slots 4–5, the hand slots.
                moved = this.moveItemStackTo(stack, gearIdx, gearIdx + 1, false);
            }
            if (!moved) {
                moved = this.moveItemStackTo(stack, DecoyContainer.MAINHAND_INDEX, GEAR_END, false);
            }
            if (!moved) return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // An unchanged count means nothing moved. Returning EMPTY ends the shift-click loop.
        if (stack.getCount() == result.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return result;
    }

    private int findGearSlotFor(ItemStack stack) {
        Equippable eq = stack.get(DataComponents.EQUIPPABLE);
        if (eq != null) {
            for (int i = 0; i < DecoyContainer.ARMOR_SLOTS.length; i++) {
                // The returned index is also the menu slot, since armor slot i was added with
                // container index i in ARMOR_SLOTS order. Items equippable in other slots, such as
                // the hands, get -1.
                if (DecoyContainer.ARMOR_SLOTS[i] == eq.slot()) return i;
            }
        }
        return -1;
    }
}

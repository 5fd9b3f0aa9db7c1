// Stand-in of the game (not the game).
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;

    /**
     * This takes only the level, while the game's constructor also needs the player's profile.
     */
    public Player(Level level) { super(EntityType.PLAYER, level); }

    /**
     * This gives only the living attributes, while the game's adds attack, movement speed and luck
     * attributes.
     */
    public static AttributeSupplier.Builder createAttributes() { return LivingEntity.createLivingAttributes(); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    /** The main hand is the selected hotbar slot. */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    /** Only a server player opens menus. */
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() { containerMenu = inventoryMenu; }

    /** The game calls this on a critical hit (the Fabric mixin's target). */
    public void crit(Entity target) {}
}

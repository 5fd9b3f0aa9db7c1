// Stand-in of the game (not the game).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** Stand-in: the 36 main slots (0-8 the hotbar); the selected hotbar slot is the main hand. */
public class Inventory extends SimpleContainer {
    public final Player player;
    private int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return getItem(selected); }

    /** Tops up stacks of the same item, then fills empty slots; true when anything went in. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack here = getItem(i);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount()));
                here.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(getMaxStackSize(stack)));
        }
        return stack.getCount() < before;
    }
}

// Stand-in of the game (not the game).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack taken = isEmpty() ? EMPTY : new ItemStack(item, n);
        shrink(n);
        return taken;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public boolean is(Item item) { return getItem() == item; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }
    public <T> T get(DataComponentType<T> type) { return getItem().getComponent(type); }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    /**
     * Damage is ignored here, while in the game a damaged, damageable stack is never stackable.
     */
    public boolean isStackable() { return getMaxStackSize() > 1; }
    /**
     * This always gives the item's name, while the game's uses the stack's custom name first when
     * it has one.
     */
    public Component getHoverName() { return getItem().getName(this); }

    /** Components are the item's own in the stand-in, so the same item means the same components. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}

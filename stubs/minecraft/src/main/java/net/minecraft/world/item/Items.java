// Stand-in of the game (not the game).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

/** A few of the game's items, for tests. */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item.Properties());
    /**
     * Only the slot is set here, while the game's armor also carries durability and armor
     * attributes.
     */
    public static final Item IRON_HELMET = register("iron_helmet", equippable(EquipmentSlot.HEAD));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", equippable(EquipmentSlot.CHEST));
    public static final Item IRON_LEGGINGS = register("iron_leggings", equippable(EquipmentSlot.LEGS));
    public static final Item IRON_BOOTS = register("iron_boots", equippable(EquipmentSlot.FEET));
    public static final Item SHIELD = register("shield", equippable(EquipmentSlot.OFFHAND));

    static {
        // The tag is bound in code here, while the game fills item tags from data packs when they
        // load.
        BuiltInRegistries.ITEM.bindTag(ItemTags.AXES, DIAMOND_AXE);
    }

    private Items() {}

    private static Item.Properties equippable(EquipmentSlot slot) {
        return new Item.Properties().component(DataComponents.EQUIPPABLE, Equippable.builder(slot).build());
    }

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key)));
    }
}

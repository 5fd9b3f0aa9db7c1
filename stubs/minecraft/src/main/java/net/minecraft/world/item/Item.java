// Stand-in of the game (not the game).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Map<DataComponentType<?>, Object> components;
    private final String descriptionId;

    public Item(Properties properties) {
        if (properties.id == null) throw new NullPointerException("Item id not set");
        // A slash in the path stays as it is here, while the game's description id turns it into a
        // dot.
        this.descriptionId = "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
        this.components = Map.copyOf(properties.components);
    }

    @Override public Item asItem() { return this; }

    /** The item's default components (the stand-in keeps no per-stack changes). */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(DataComponentType<T> type) { return (T) components.get(type); }

    /** 1 for equippable items, 64 otherwise. */
    public int getDefaultMaxStackSize() { return components.containsKey(DataComponents.EQUIPPABLE) ? 1 : 64; }

    public String getDescriptionId() { return descriptionId; }
    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    @Override public String toString() { return descriptionId; }

    public static class Properties {
        private ResourceKey<Item> id;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    /** What a tooltip is built with (the loaders' tooltip hooks pass it on). */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}

/*
 * Declares the decoy item, whose Item.Properties carry a resource key built from the same
 * namespace and name as the registry entry. The item is constructed only when the platform invokes
 * the supplier.
 */
package org.ixlafen.cok_decoy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

import org.ixlafen.cok_decoy.decoy.DecoyItem;
import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.CoKRegistryObject;

public final class CoKItems {
    public static final CoKDeferredRegister<Item> ITEMS = CoKDeferredRegister.create("cok_decoy", Registries.ITEM);
    public static final CoKRegistryObject<DecoyItem> DECOY = ITEMS.register("decoy", () -> new DecoyItem(misc("decoy")));

    private CoKItems() {
    }

    public static void register() {
        ITEMS.register();
    }

    /**
     * Called with the same name passed to register, so the properties' id "cok_decoy:<id>" and the
     * registry name agree.
     */
    private static Item.Properties misc(String id) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("cok_decoy", id)));
    }
}

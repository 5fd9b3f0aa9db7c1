// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.infoscreen;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** One mod's entry on the shared info screen: its id, name, logo and page. */
public record InfoModEntry(String modId, Component displayName, Supplier<ItemStack> logo, InfoPage page) {
}

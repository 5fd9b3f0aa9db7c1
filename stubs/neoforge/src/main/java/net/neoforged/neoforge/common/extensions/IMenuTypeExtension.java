// Stand-in of NeoForge's interface (not NeoForge): only the member the mod calls.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    /** A menu type whose client menu is built from the data the server's provider wrote. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>((id, inventory) -> factory.create(id, inventory, null)) {
            @Override
            public T create(int id, Inventory inventory, RegistryFriendlyByteBuf data) {
                return factory.create(id, inventory, data);
            }
        };
    }
}

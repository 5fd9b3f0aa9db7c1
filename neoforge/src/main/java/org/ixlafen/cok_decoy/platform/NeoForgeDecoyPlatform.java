/*
 * Supplies the NeoForge versions of the shared platform hooks: menu types that carry extra data,
 * opening the decoy menu, the config folder and the creative tab. openDecoyMenu and
 * createExtendedMenu work as a pair. The server writes the decoy's entity id into the open-menu
 * packet, and the client-side factory reads it back.
 */
package org.ixlafen.cok_decoy.platform;

import java.nio.file.Path;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.registries.CoKItems;

public final class NeoForgeDecoyPlatform implements DecoyPlatform {

    @Override
    public <T extends AbstractContainerMenu> MenuType<T> createExtendedMenu(final ExtendedMenuFactory<T> factory) {
        // Reads exactly the one varint written by writeClientSideData, so a decoy with entity id
        // 42 reaches the factory as 42; changing either side alone breaks menu opening.
        return IMenuTypeExtension.create((id, inventory, buffer) -> factory.create(id, inventory, buffer.readVarInt()));
    }

    @Override
    public void openDecoyMenu(final ServerPlayer player, final DecoyEntity decoy) {
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable("entity.cok_decoy.decoy");
            }

            @Override
            public AbstractContainerMenu createMenu(final int id, final Inventory inventory, final Player menuPlayer) {
                // The server side gets the decoy object directly; only the client needs the id.
                return new DecoyMenu(id, inventory, decoy);
            }

            @Override
            public void writeClientSideData(final AbstractContainerMenu menu, final RegistryFriendlyByteBuf buffer) {
                buffer.writeVarInt(decoy.getId());
            }
        });
    }

    @Override
    public Path configDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public CreativeModeTab createCreativeTab() {
        return CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.cok_decoy"))
                .icon(() -> new ItemStack(CoKItems.DECOY.get()))
                .displayItems((parameters, output) -> output.accept(CoKItems.DECOY.get()))
                .build();
    }
}

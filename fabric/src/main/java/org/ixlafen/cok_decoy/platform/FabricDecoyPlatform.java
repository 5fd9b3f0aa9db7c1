/*
 * Implements the decoy platform hooks on Fabric. A menu type built by createExtendedMenu carries
 * one variable-length int, and openDecoyMenu supplies the decoy's entity id as that int. The
 * receiving side can then build the menu through the shared factory, while the server builds
 * DecoyMenu directly from the decoy object. It also reports Fabric's config directory and builds
 * the mod's creative tab.
 */
package org.ixlafen.cok_decoy.platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.registries.CoKItems;

public final class FabricDecoyPlatform implements DecoyPlatform {
    @Override
    public <T extends AbstractContainerMenu> MenuType<T> createExtendedMenu(ExtendedMenuFactory<T> menuFactory) {
        // The VAR_INT codec limits the opening data to a single int, which matches the data
        // parameter of ExtendedMenuFactory.
        return new ExtendedMenuType<>(menuFactory::create, ByteBufCodecs.VAR_INT);
    }

    @Override
    public void openDecoyMenu(ServerPlayer player, DecoyEntity decoy) {
        player.openMenu(new ExtendedMenuProvider<Integer>() {
            @Override
            public Integer getScreenOpeningData(ServerPlayer ignoredPlayer) {
                // This id is the only decoy information sent with the opening, and it reaches the
                // menu factory as its data argument.
                return decoy.getId();
            }

            @Override
            public Component getDisplayName() {
                return Component.translatable("entity.cok_decoy.decoy");
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player ignoredPlayer) {
                // On the server the menu is tied to the decoy instance itself rather than to the
                // id.
                return new DecoyMenu(id, inventory, decoy);
            }
        });
    }

    @Override
    public Path configDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public CreativeModeTab createCreativeTab() {
        // The tab's icon and contents both use the DECOY item, which is read from its supplier
        // only when the icon or the contents are requested.
        return FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.cok_decoy"))
                .icon(() -> new ItemStack(CoKItems.DECOY.get()))
                .displayItems((parameters, output) -> output.accept(CoKItems.DECOY.get()))
                .build();
    }
}

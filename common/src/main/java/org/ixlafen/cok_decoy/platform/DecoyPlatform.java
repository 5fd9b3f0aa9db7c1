/*
 * Declares the loader-specific services the shared code needs: menu types carrying an int of
 * opening data, opening the decoy menu, the config folder and the creative tab. INSTANCE is the
 * first implementation ServiceLoader finds, and it throws when none exists.
 */
package org.ixlafen.cok_decoy.platform;

import java.nio.file.Path;
import java.util.ServiceLoader;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;

public interface DecoyPlatform {
    DecoyPlatform INSTANCE = ServiceLoader.load(DecoyPlatform.class)
            .findFirst()
            .orElseThrow(() -> new IllegalStateException("No DecoyPlatform implementation found"));

    @FunctionalInterface
    interface ExtendedMenuFactory<T extends AbstractContainerMenu> {
        /**
         * data is the integer sent along when the menu opens.
         */
        T create(int id, Inventory inventory, int data);
    }

    <T extends AbstractContainerMenu> MenuType<T> createExtendedMenu(ExtendedMenuFactory<T> menuFactory);

    void openDecoyMenu(ServerPlayer player, DecoyEntity decoy);

    Path configDirectory();

    CreativeModeTab createCreativeTab();
}

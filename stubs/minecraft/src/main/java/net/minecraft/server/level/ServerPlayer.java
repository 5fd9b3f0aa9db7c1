// Stand-in of the game (not the game).
package net.minecraft.server.level;

import java.util.OptionalInt;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }

    /** Closes a menu that is no longer valid, as the game's player tick does. */
    @Override public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    /**
     * Builds the server menu, writes the opening data, builds the client menu from it through
     * the menu type, then opens the screen registered for the type (single player: one process).
     */
    @Override public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer());
        provider.writeClientSideData(menu, data);
        openClientScreen(menu.getType(), containerCounter, data, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    private <T extends AbstractContainerMenu> void openClientScreen(MenuType<T> type, int id, RegistryFriendlyByteBuf data, Component title) {
        T clientMenu = type.create(id, getInventory(), data);
        var screen = MenuScreens.create(type, clientMenu, getInventory(), title);
        if (screen != null) Minecraft.getInstance().setScreen(screen);
    }
}

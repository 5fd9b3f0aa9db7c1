// Stand-in of Fabric's class (not Fabric): only the members the mod calls.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A menu provider that sends opening data to the client, encoded with its ExtendedMenuType's codec. */
public interface ExtendedMenuProvider<D> extends MenuProvider {
    D getScreenOpeningData(ServerPlayer player);

    @Override
    @SuppressWarnings("unchecked")
    default void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        if (!(menu.getType() instanceof ExtendedMenuType<?, ?> type)) {
            throw new IllegalArgumentException("ExtendedMenuProvider needs an ExtendedMenuType, got " + menu.getType());
        }
        // Single player: the one player opens every menu.
        ((ExtendedMenuType<?, D>) type).streamCodec().encode(buf, getScreenOpeningData(Minecraft.getInstance().player));
    }
}

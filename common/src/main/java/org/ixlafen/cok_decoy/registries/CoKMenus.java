/*
 * Declares the decoy menu type, built by the platform layer through createExtendedMenu with
 * DecoyMenu's constructor as the factory. DECOY.get() throws until register() has led to binding.
 */
package org.ixlafen.cok_decoy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

import org.ixlafen.cok_decoy.decoy.DecoyMenu;
import org.ixlafen.cok_decoy.platform.DecoyPlatform;
import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.CoKRegistryObject;

public final class CoKMenus {
    public static final CoKDeferredRegister<MenuType<?>> MENUS = CoKDeferredRegister.create("cok_decoy", Registries.MENU);
    public static final CoKRegistryObject<MenuType<DecoyMenu>> DECOY = MENUS.register("decoy", () -> DecoyPlatform.INSTANCE.createExtendedMenu(DecoyMenu::new));

    private CoKMenus() {
    }

    public static void register() {
        MENUS.register();
    }
}

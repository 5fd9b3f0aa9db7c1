/*
 * Declares the mod's single creative tab entry, named "decoy", whose construction is left to
 * DecoyPlatform and happens only when the registration platform invokes the supplier.
 * DECOY_TAB.get() throws until the platform binds it after register().
 */
package org.ixlafen.cok_decoy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;

import org.ixlafen.cok_decoy.platform.DecoyPlatform;
import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.CoKRegistryObject;

public final class CoKCreativeTabs {
    public static final CoKDeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            CoKDeferredRegister.create("cok_decoy", Registries.CREATIVE_MODE_TAB);

    public static final CoKRegistryObject<CreativeModeTab> DECOY_TAB = CREATIVE_MODE_TABS.register("decoy", () -> DecoyPlatform.INSTANCE.createCreativeTab());

    private CoKCreativeTabs() {
    }

    public static void register() {
        CREATIVE_MODE_TABS.register();
    }
}

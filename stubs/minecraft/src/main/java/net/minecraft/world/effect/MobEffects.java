// Stand-in of the game (not the game).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> STRENGTH = register("strength");

    private MobEffects() {}

    private static Holder<MobEffect> register(String name) {
        ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, Identifier.withDefaultNamespace(name));
        // A direct holder here; the game's constants are registry reference holders.
        return Holder.direct(Registry.register(BuiltInRegistries.MOB_EFFECT, key, new MobEffect()));
    }
}

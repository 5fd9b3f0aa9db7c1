// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.combat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

/** Keeps the predicates of entities that every mob treats as a hostile target. */
public final class AlwaysHostileRegistry {
    private static final List<Predicate<Entity>> PREDICATES = new CopyOnWriteArrayList<>();

    private AlwaysHostileRegistry() {}

    public static void register(Predicate<Entity> predicate) {
        PREDICATES.add(predicate);
    }

    public static boolean isAlwaysHostile(Entity entity) {
        return PREDICATES.stream().anyMatch(p -> p.test(entity));
    }
}

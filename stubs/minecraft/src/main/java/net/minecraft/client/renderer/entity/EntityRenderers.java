// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    public static EntityRendererProvider<?> getProvider(EntityType<?> type) {
        return PROVIDERS.get(type);
    }

    /** Stand-in hook: the type's renderer, built once with a fresh context, as the game's dispatcher keeps it. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T, ?> getRenderer(EntityType<T> type) {
        return (EntityRenderer<T, ?>) RENDERERS.computeIfAbsent(type, key -> {
            EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(type);
            if (provider == null) throw new IllegalStateException("No renderer registered for " + type);
            return provider.create(new EntityRendererProvider.Context());
        });
    }
}

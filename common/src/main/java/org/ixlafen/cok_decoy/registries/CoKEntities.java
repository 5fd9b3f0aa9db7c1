/*
 * Declares the decoy entity type in the entity type registry; the builder runs inside a supplier,
 * so the type is built when the registration platform calls it, not when this class loads.
 */
package org.ixlafen.cok_decoy.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.ixlafen.cok_decoy.decoy.DecoyEntity;
import org.ixlafen.cok_decoy.platform.registry.CoKDeferredRegister;
import org.ixlafen.cok_decoy.platform.registry.CoKRegistryObject;

public final class CoKEntities {
    public static final CoKDeferredRegister<EntityType<?>> ENTITY_TYPES = CoKDeferredRegister.create("cok_decoy", Registries.ENTITY_TYPE);
    public static final CoKRegistryObject<EntityType<DecoyEntity>> DECOY = ENTITY_TYPES.register("decoy", CoKEntities::createDecoyEntityType);

    private CoKEntities() {
    }

    public static void register() {
        ENTITY_TYPES.register();
    }

    private static EntityType<DecoyEntity> createDecoyEntityType() {
        // This key repeats the "cok_decoy:decoy" id used at registration, so build receives the
        // same identity the entry is registered under.
        ResourceKey<EntityType<?>> id = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cok_decoy", "decoy"));

        return EntityType.Builder.of(DecoyEntity::new, MobCategory.MISC)
                .sized(0.6F, 1.8F)
                .eyeHeight(1.62F)
                .clientTrackingRange(10)
                .build(id);
    }
}

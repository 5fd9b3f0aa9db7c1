// Stand-in of NeoForge's event (not NeoForge): posted by the launcher on the mod bus; each put
// gives an entity type its default attributes.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entityType, AttributeSupplier map) {
        DefaultAttributes.put(entityType, map);
    }
}

// Stand-in of the game (not the game).
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/** Stand-in: only the slot of the game's component. */
public record Equippable(EquipmentSlot slot) {
    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }

    public static final class Builder {
        private final EquipmentSlot slot;

        private Builder(EquipmentSlot slot) { this.slot = slot; }

        public Equippable build() { return new Equippable(slot); }
    }
}

// Stand-in of the game (not the game).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** Stand-in: base values only, no modifiers. */
public class AttributeMap {
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public boolean hasAttribute(Holder<Attribute> attribute) { return supplier.hasAttribute(attribute); }
    public double getValue(Holder<Attribute> attribute) { return supplier.getValue(attribute); }
}

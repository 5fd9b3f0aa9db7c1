// Stand-in of the game (not the game).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * These are unregistered direct holders, unlike the game's registry references.
     */
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute("attribute.name.armor", 0.0, 0.0, 30.0));
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("attribute.name.max_health", 20.0, 1.0, 1024.0));

    private Attributes() {}
}

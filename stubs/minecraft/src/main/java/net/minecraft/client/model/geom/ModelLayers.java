// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = register("player");
    public static final ArmorModelSet<ModelLayerLocation> PLAYER_ARMOR = registerArmorSet("player");
    public static final ModelLayerLocation ZOMBIE = register("zombie");
    public static final ModelLayerLocation HUSK = register("husk");
    public static final ModelLayerLocation DROWNED = register("drowned");
    public static final ModelLayerLocation SKELETON = register("skeleton");
    public static final ModelLayerLocation STRAY = register("stray");
    public static final ModelLayerLocation WITHER_SKELETON = register("wither_skeleton");
    public static final ModelLayerLocation ZOMBIE_VILLAGER = register("zombie_villager");
    public static final ModelLayerLocation VILLAGER = register("villager");
    public static final ModelLayerLocation WITCH = register("witch");
    public static final ModelLayerLocation PILLAGER = register("pillager");
    public static final ModelLayerLocation VINDICATOR = register("vindicator");
    public static final ModelLayerLocation PIGLIN = register("piglin");

    private static ModelLayerLocation register(String model) {
        return register(model, "main");
    }

    /**
     * The game also adds each location to a set of all layers and throws on a duplicate; this stub
     * only builds the location.
     */
    private static ModelLayerLocation register(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }

    private static ArmorModelSet<ModelLayerLocation> registerArmorSet(String model) {
        return new ArmorModelSet<>(register(model, "helmet"), register(model, "chestplate"),
                register(model, "leggings"), register(model, "boots"));
    }
}

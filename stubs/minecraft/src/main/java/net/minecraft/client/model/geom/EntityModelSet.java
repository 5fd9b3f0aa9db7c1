// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Bakes the part tree of each known layer: humanoid, villager-like (villager, witch) or illager. */
public class EntityModelSet {
    private static final Set<String> HUMANOID = Set.of("player", "zombie", "husk", "drowned", "skeleton",
            "stray", "wither_skeleton", "zombie_villager", "piglin");
    private static final Set<String> VILLAGER_LIKE = Set.of("villager", "witch");
    private static final Set<String> ILLAGER = Set.of("pillager", "vindicator");

    /**
     * Unlike the game, which bakes registered layer definitions with cubes and poses, this stub
     * builds cubeless part trees from the model name alone, and only for the listed models.
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        String name = location.model().getNamespace().equals("minecraft") ? location.model().getPath() : "";
        boolean main = location.layer().equals("main");
        Map<String, ModelPart> root = new LinkedHashMap<>();
        if (HUMANOID.contains(name)) {
            root.put("head", part("hat"));
            root.put("body", part());
            root.put("right_arm", part());
            root.put("left_arm", part());
        } else if (main && (VILLAGER_LIKE.contains(name) || ILLAGER.contains(name))) {
            root.put("head", part("hat", "nose"));
            root.put("body", part());
            root.put("arms", part());
            if (ILLAGER.contains(name)) {
                root.put("right_arm", part());
                root.put("left_arm", part());
            }
        } else {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        root.put("right_leg", part());
        root.put("left_leg", part());
        return new ModelPart(root);
    }

    private static ModelPart part(String... children) {
        Map<String, ModelPart> map = new LinkedHashMap<>();
        for (String child : children) map.put(child, part());
        return new ModelPart(map);
    }
}

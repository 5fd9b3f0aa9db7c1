package org.ixlafen.cok_decoy.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.Identifier;

/**
 * Registry of the decoy's selectable visual shapes.
 *
 * <p>Each {@link Shape} bundles what the client renderer needs to draw a
 * vanilla mob look on the decoy:
 * <ul>
 *   <li>{@code family} — which model hierarchy it uses</li>
 *   <li>{@code layer} — the vanilla {@link ModelLayers} part to borrow</li>
 *   <li>{@code texture} plus optional {@code overlays} composited on top
 *       (drowned/stray outer layer, villager type and profession, …)</li>
 *   <li>{@code supportsArmor} — whether armor is rendered for the shape</li>
 * </ul>
 */
public final class DecoyShapes {

    /**
     * Holds only static shape data, so it is never instantiated.
     */
    private DecoyShapes() {}

    /** Model hierarchy a shape is built on. */
    public enum Family {
        HUMANOID,
        VILLAGER_LIKE,
        ILLAGER_LIKE
    }

    /**
     * One selectable shape.
     *
     * @param key           stable id (also the synced skinName string)
     * @param label         display name
     * @param family        which model hierarchy to use
     * @param layer         vanilla model part to borrow
     * @param texture       base body texture
     * @param overlays      texture layers composited above {@code texture}, bottom-up
     * @param supportsArmor whether armor is rendered for this shape
     */
    public record Shape(
            String key,
            String label,
            Family family,
            ModelLayerLocation layer,
            Identifier texture,
            List<Identifier> overlays,
            boolean supportsArmor) {
    }

    /**
     * Resolves a path in the default (minecraft) namespace, which is where every texture below
     * lives.
     */
    private static Identifier vanilla(final String path) {
        return Identifier.withDefaultNamespace(path);
    }

    // ── Shared overlay art ───────────────────────────────────────────────────
    private static final Identifier VILLAGER_TYPE_PLAINS =
            vanilla("textures/entity/villager/type/plains.png");
    private static final Identifier ZOMBIE_VILLAGER_TYPE_PLAINS =
            vanilla("textures/entity/zombie_villager/type/plains.png");
    private static final Identifier DROWNED_OUTER_LAYER =
            vanilla("textures/entity/zombie/drowned_outer_layer.png");
    private static final Identifier STRAY_OVERLAY =
            vanilla("textures/entity/skeleton/stray_overlay.png");

    // ── Body textures ────────────────────────────────────────────────────────
    private static final Identifier ZOMBIE = vanilla("textures/entity/zombie/zombie.png");
    private static final Identifier HUSK = vanilla("textures/entity/zombie/husk.png");
    private static final Identifier DROWNED = vanilla("textures/entity/zombie/drowned.png");
    private static final Identifier SKELETON = vanilla("textures/entity/skeleton/skeleton.png");
    private static final Identifier STRAY = vanilla("textures/entity/skeleton/stray.png");
    private static final Identifier WITHER_SKELETON =
            vanilla("textures/entity/skeleton/wither_skeleton.png");
    private static final Identifier ZOMBIE_VILLAGER =
            vanilla("textures/entity/zombie_villager/zombie_villager.png");
    private static final Identifier VILLAGER = vanilla("textures/entity/villager/villager.png");
    private static final Identifier WITCH = vanilla("textures/entity/witch/witch.png");
    private static final Identifier PILLAGER = vanilla("textures/entity/illager/pillager.png");
    private static final Identifier VINDICATOR = vanilla("textures/entity/illager/vindicator.png");
    private static final Identifier PIGLIN = vanilla("textures/entity/piglin/piglin.png");

    /**
     * Each name becomes a shape keyed "villager_<name>" whose profession overlay is read from
     * textures/entity/villager/profession/<name>.png, so a name must match that file.
     */
    private static final String[] VILLAGER_PROFESSIONS = {
            "armorer", "butcher", "cartographer", "cleric", "farmer", "fisherman",
            "fletcher", "leatherworker", "librarian", "mason", "nitwit",
            "shepherd", "toolsmith", "weaponsmith"
    };

    /** All selectable shapes. Index 0 is the default (Steve skin). */
    public static final List<Shape> SHAPES;

    /**
     * Keys must be unique: a repeated key would replace the earlier entry here, so resolve would
     * return the later shape while SHAPES still listed both.
     */
    private static final Map<String, Shape> BY_KEY;

    static {
        // Add order is the order of SHAPES; Steve must stay first, since index 0 is the default.
        List<Shape> shapes = new ArrayList<>();

        // ── Humanoid family ──────────────────────────────────────────────
        shapes.add(new Shape("", "Steve", Family.HUMANOID, ModelLayers.PLAYER,
                null, List.of(), true));
        shapes.add(new Shape("zombie", "Zombie", Family.HUMANOID, ModelLayers.ZOMBIE,
                ZOMBIE, List.of(), true));
        shapes.add(new Shape("husk", "Husk", Family.HUMANOID, ModelLayers.HUSK,
                HUSK, List.of(), false));
        shapes.add(new Shape("drowned", "Drowned", Family.HUMANOID, ModelLayers.DROWNED,
                DROWNED, List.of(DROWNED_OUTER_LAYER), true));
        shapes.add(new Shape("skeleton", "Skeleton", Family.HUMANOID, ModelLayers.SKELETON,
                SKELETON, List.of(), true));
        shapes.add(new Shape("stray", "Stray", Family.HUMANOID, ModelLayers.STRAY,
                STRAY, List.of(STRAY_OVERLAY), true));
        shapes.add(new Shape("wither_skeleton", "Wither Skeleton", Family.HUMANOID,
                ModelLayers.WITHER_SKELETON, WITHER_SKELETON, List.of(), false));
        shapes.add(new Shape("zombie_villager", "Zombie Villager", Family.HUMANOID,
                ModelLayers.ZOMBIE_VILLAGER, ZOMBIE_VILLAGER,
                List.of(ZOMBIE_VILLAGER_TYPE_PLAINS), false));

        // ── Villager family ──────────────────────────────────────────────
        shapes.add(new Shape("villager", "Villager", Family.VILLAGER_LIKE, ModelLayers.VILLAGER,
                VILLAGER, List.of(VILLAGER_TYPE_PLAINS), false));
        // For example, "farmer" gives key "villager_farmer", label "Villager (Farmer)", and
        // overlays plains type then farmer profession, so the profession is drawn above the type
        // layer.
        for (String profession : VILLAGER_PROFESSIONS) {
            shapes.add(new Shape("villager_" + profession,
                    "Villager (" + capitalize(profession) + ")",
                    Family.VILLAGER_LIKE, ModelLayers.VILLAGER, VILLAGER,
                    List.of(VILLAGER_TYPE_PLAINS,
                            vanilla("textures/entity/villager/profession/" + profession + ".png")),
                    false));
        }

        // ── Witch and illagers ───────────────────────────────────────────
        shapes.add(new Shape("witch", "Witch", Family.VILLAGER_LIKE, ModelLayers.WITCH,
                WITCH, List.of(), false));
        shapes.add(new Shape("pillager", "Pillager", Family.ILLAGER_LIKE, ModelLayers.PILLAGER,
                PILLAGER, List.of(), false));
        shapes.add(new Shape("vindicator", "Vindicator", Family.ILLAGER_LIKE, ModelLayers.VINDICATOR,
                VINDICATOR, List.of(), false));

        // ── Extra humanoid reskin ────────────────────────────────────────
        shapes.add(new Shape("piglin", "Piglin", Family.HUMANOID, ModelLayers.PIGLIN,
                PIGLIN, List.of(), true));

        // List.copyOf makes SHAPES unmodifiable and rejects null elements.
        SHAPES = List.copyOf(shapes);
        // LinkedHashMap keeps BY_KEY iteration in the same order as SHAPES.
        BY_KEY = new LinkedHashMap<>();
        for (Shape s : SHAPES) {
            BY_KEY.put(s.key(), s);
        }
    }

    /**
     * Needs a non-empty string, since charAt(0) throws on an empty one; it is only called with the
     * profession names above.
     */
    private static String capitalize(final String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Resolves a synced skin-name key to its shape. A null key is treated as the
     * default (Steve) key; unknown keys yield null.
     */
    public static Shape resolve(final String skinName) {
        // Unknown keys yield null, so callers must handle a missing shape.
        return BY_KEY.get(skinName == null ? "" : skinName);
    }
}

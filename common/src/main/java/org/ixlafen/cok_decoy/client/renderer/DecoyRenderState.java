package org.ixlafen.cok_decoy.client.renderer;

import java.util.List;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * <p>Carries the decoy-specific fields it adds (status values, visibility
 * flags and skin name) on top of the humanoid render state.
 */
public class DecoyRenderState extends HumanoidRenderState {
    public float healthNow;
    public float healthMax;
    public float absorption;
    public double armorValue;
    /**
     * fatalBlow and critFlash each add a bold headline line above the other status lines.
     */
    public boolean fatalBlow;
    /** Downed flag from the entity; while set, {@link #healthNow} is shown as 0. */
    public boolean downed;
    public boolean critFlash;
    public boolean showHealthArmor;
    public boolean showName;
    public String displayName = "";
    /** Pre-formatted status lines stacked above the decoy. Empty when there
     *  is nothing to show or status lines are suppressed. */
    public List<Component> statusLines = List.of();
    /**
     * Either a key that DecoyShapes resolves to a built-in shape, the name of a folder skin, or
     * empty for the default player skin.
     */
    public String skinName = "";
    /** Entity this state was extracted from. Set during extractRenderState. */
    public LivingEntity sourceEntity;
}

/*
 * Spawns a decoy in the block next to the clicked face, centered on it and turned toward the
 * player at a yaw snapped to a multiple of 90°, then uses up one item unless the player can build
 * instantly.
 */
package org.ixlafen.cok_decoy.decoy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

import org.ixlafen.cok_decoy.registries.CoKEntities;

/** The Decoy item: right-click a block face to spawn a fixed decoy. */
public class DecoyItem extends Item {

    public DecoyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client only reports success; the spawn happens on the server.
        if (!(context.getLevel() instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;

        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        Player user = context.getPlayer();
        // The decoy faces the player; snap the facing to the nearest 90°.
        float rawYaw = user != null ? user.getYRot() + 180f : 0f;
        // Example: player yaw 30 gives 210, 210/90 rounds to 2, so the decoy faces 180.
        float yRot = Math.round(rawYaw / 90f) * 90f;

        DecoyEntity decoy = CoKEntities.DECOY.get().create(serverLevel, EntitySpawnReason.SPAWN_ITEM_USE);
        if (decoy == null) return InteractionResult.FAIL;
        decoy.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0f);
        // snapTo sets only yRot; this also pins the head and body yaw and their previous values.
        decoy.initializeFacing(yRot);
        serverLevel.addFreshEntity(decoy);

        if (user == null || !user.getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}

// Stand-in of the game (not the game).
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, COMMAND, EVENT, TRIGGERED, SPAWN_ITEM_USE, LOAD }

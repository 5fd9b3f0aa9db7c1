// Stand-in of the game (not the game).
package net.minecraft.world.entity;

public enum EntityAttachment { PASSENGER, VEHICLE, NAME_TAG, WARDEN_CHEST }

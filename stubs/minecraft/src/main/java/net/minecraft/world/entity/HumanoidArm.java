// Stand-in of the game (not the game).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

}

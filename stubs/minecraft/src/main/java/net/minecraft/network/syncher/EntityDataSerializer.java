// Stand-in of the game (not the game).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}

// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's view of the integrated server's level: single player, so the same entity objects. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() { return true; }

    @Override
    public Entity getEntity(int id) { return server.getEntity(id); }

    @Override
    public long getGameTime() { return server.getGameTime(); }
}

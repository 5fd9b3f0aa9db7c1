// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The client of the stand-in's single-player game. The integrated server's level and the one player
 * object (shared by client and server) are public fields; level is the client's view of serverLevel.
 */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public final File gameDirectory = new File(System.getProperty("game.dir", "run"));
    public final Font font = new Font();
    public ServerLevel serverLevel = new ServerLevel();
    public ClientLevel level = new ClientLevel(serverLevel);
    public ServerPlayer player;
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();
    private final ClientPacketListener connection = new ClientPacketListener();
    private boolean shiftDown;

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public TextureManager getTextureManager() { return textureManager; }

    public ClientPacketListener getConnection() { return connection; }

    public boolean hasShiftDown() { return shiftDown; }

    /** Stand-in hook: the tests press or release Shift. */
    public void setShiftDown(boolean down) { this.shiftDown = down; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }
}

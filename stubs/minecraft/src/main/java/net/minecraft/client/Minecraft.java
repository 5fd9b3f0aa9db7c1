// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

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
        // The game sets its single instance when the client is built at startup; this stub builds
        // one on the first call instead.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public TextureManager getTextureManager() { return textureManager; }

    public ClientPacketListener getConnection() { return connection; }

    public boolean hasShiftDown() { return shiftDown; }

    /** Stand-in hook: the tests press or release Shift. */
    public void setShiftDown(boolean down) { this.shiftDown = down; }

    /**
     * Passing null here only clears the screen, unlike the game, which opens the title screen when
     * no level is loaded or the death screen for a dead player.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    /** Stand-in hook for the launchers' logs: what the game holds under a mod's namespace. */
    public static List<String> describe(String namespace) {
        List<String> lines = new ArrayList<>();
        for (Identifier registry : BuiltInRegistries.REGISTRY.keySet()) {
            for (Identifier key : BuiltInRegistries.REGISTRY.getValue(registry).keySet()) {
                if (key.getNamespace().equals(namespace)) lines.add("Registry " + registry + ": " + key);
            }
        }
        BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(key -> key.getNamespace().equals(namespace)).forEach(key -> {
            var type = BuiltInRegistries.ENTITY_TYPE.getValue(key);
            lines.add("Entity " + key + ": attributes " + DefaultAttributes.hasSupplier(type) + ", renderer " + (EntityRenderers.getProvider(type) != null));
        });
        BuiltInRegistries.MENU.keySet().stream().filter(key -> key.getNamespace().equals(namespace)).forEach(key ->
                lines.add("Menu " + key + ": screen " + (MenuScreens.getConstructor(BuiltInRegistries.MENU.getValue(key)) != null)));
        lines.add("Serverbound payload types: " + ClientPacketListener.serverboundTypes().stream().filter(key -> key.getNamespace().equals(namespace)).toList());
        File[] folders = new File(getInstance().gameDirectory, "config/" + namespace).listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) lines.add("Config folder: " + folder);
        return lines;
    }
}

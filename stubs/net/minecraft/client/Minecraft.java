// Stand-in for Minecraft's client (net.minecraft.client.Minecraft). The game itself is not
// rebuilt: this runs ticks and frames, posts their events, keeps the open screen, the key
// mappings and the HUD overlays, and takes the host's key presses, typing and clicks.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventBus;

/** The one game client. */
public class Minecraft {
    private static Minecraft instance;

    /** options. */
    public final Options f_91066_ = new Options();
    /** font. */
    public final Font f_91062_ = new Font();
    /** screen: the open screen, or null. */
    public Screen f_91080_;
    /** level: the joined world, or null. */
    public ClientLevel f_91073_;
    private IntegratedServer server;

    /** Host side: the game directory (config/ lies in it). */
    public final Path gameDir;
    /** Host side: the Forge bus, which carries tick and frame events. */
    public final EventBus forgeBus = new EventBus();
    /** Host side: the key mappings registered at start. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Host side: the HUD overlays registered at start, by id, drawn in this order. */
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    /** Host side: the GUI's scaled size, which overlays and screens are laid out in. */
    public int guiWidth = 640;
    public int guiHeight = 360;
    /** Host side: whether shift is held. */
    public boolean shiftDown;
    private final ForgeGui gui = new ForgeGui();

    /** Host side: makes this the one client. */
    public Minecraft(Path gameDir) {
        this.gameDir = gameDir;
        instance = this;
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getSingleplayerServer: the server of the joined single-player world, or null. */
    public IntegratedServer m_91092_() {
        return server;
    }

    /** setScreen: opens {@code screen} and lays it out, or closes the open one when null. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /** Host side: joins a single-player world whose clock reads {@code gameTime}. */
    public void joinWorld(long gameTime) {
        f_91073_ = new ClientLevel(gameTime);
        server = new IntegratedServer();
    }

    /** Host side: leaves the world, dropping it and its server. */
    public void leaveWorld() {
        f_91073_ = null;
        server = null;
    }

    /**
     * Host side: one client tick. The integrated server runs beside the client; here it ticks
     * after the client's tick has ended.
     */
    public void tick() {
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tick();
        }
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (server != null) {
            server.tick();
        }
    }

    /** Host side: draws one frame (the HUD overlays, then the open screen) and returns what was drawn. */
    public GuiGraphics frame() {
        GuiGraphics graphics = new GuiGraphics();
        forgeBus.post(new RenderGuiEvent.Pre());
        for (IGuiOverlay overlay : overlays.values()) {
            overlay.render(gui, graphics, 0f, guiWidth, guiHeight);
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, -1, -1, 0f);
        }
        return graphics;
    }

    /** Host side: a key press, which counts a click on each key mapping bound to {@code keyCode}. */
    public void pressKey(int keyCode) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.keyCode == keyCode) {
                mapping.click();
            }
        }
    }

    /** Host side: a typed character ('\b' deletes), handed to the open screen's focused widget. */
    public void typeChar(char c) {
        if (f_91080_ != null) {
            f_91080_.charTyped(c);
        }
    }

    /** Host side: a mouse click (0 left, 1 right) at GUI position (x, y) on the open screen. */
    public boolean click(double x, double y, int button) {
        return f_91080_ != null && f_91080_.m_6375_(x, y, button);
    }
}

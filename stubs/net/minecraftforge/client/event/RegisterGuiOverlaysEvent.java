// Stand-in for Forge's RegisterGuiOverlaysEvent, posted on each mod's bus at game start.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** Collects the HUD overlays that the game draws on each frame, in order, the last on top. */
public class RegisterGuiOverlaysEvent {
    private final Map<String, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<String, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /** Adds {@code overlay} under {@code id}, drawn after (above) every overlay before it. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.remove(id);
        overlays.put(id, overlay);
    }
}

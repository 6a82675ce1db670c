// Stand-in for Forge's RenderGuiEvent, posted by the stand-in Minecraft on each frame.
package net.minecraftforge.client.event;

/** The in-game GUI being drawn. */
public class RenderGuiEvent {
    /** Posted before the GUI overlays are drawn, once a frame. */
    public static class Pre extends RenderGuiEvent {
    }
}

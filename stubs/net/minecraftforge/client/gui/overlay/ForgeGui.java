// Stand-in for Forge's ForgeGui, the in-game GUI handed to overlays. The mod calls none of its
// members, so it holds nothing.
package net.minecraftforge.client.gui.overlay;

/** The in-game GUI that draws the overlays. */
public class ForgeGui {
}

// Stand-in for Minecraft's Options: the two settings the HUD reads.
package net.minecraft.client;

/** Game options. */
public class Options {
    /** hideGui: F1 hides the whole HUD. */
    public boolean f_92062_;
    /** renderDebug: the F3 debug screen is shown. */
    public boolean f_92063_;
}

// Stand-in for Forge's Dist: which side of the game a piece of code runs on.
package net.minecraftforge.api.distmarker;

/** The physical side: the game client, or a dedicated server. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}

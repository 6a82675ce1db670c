// Stand-in for Minecraft's MinecraftServer: a game server is not rebuilt here; this one only
// keeps the record of how long its recent ticks took.
package net.minecraft.server;

/** A game server, ticking beside the client. */
public class MinecraftServer {
    /** tickTimes: the nanoseconds each of the last 100 ticks took, by tick count modulo 100. */
    public final long[] f_129748_ = new long[100];
    private int tickCount;

    /** Host side: runs one tick and records how long it took, as the server's own tick does. */
    public void tick() {
        long start = System.nanoTime();
        tickCount++;
        f_129748_[tickCount % f_129748_.length] = System.nanoTime() - start;
    }
}

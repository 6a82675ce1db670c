// Stand-in for Forge's DistExecutor. The stand-in host is always the client.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/** Runs code on one side only. */
public final class DistExecutor {

    private DistExecutor() {
    }

    /**
     * Runs {@code toRun} when {@code dist} is the side this game is; the supplier is not even
     * called on the other side, so the classes it names are never loaded there.
     */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) {
            toRun.get().run();
        }
    }
}

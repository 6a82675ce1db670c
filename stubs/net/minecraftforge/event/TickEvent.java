// Stand-in for Forge's TickEvent, posted by the stand-in Minecraft on each client tick.
package net.minecraftforge.event;

/** A game tick, posted once at its START and once at its END. */
public class TickEvent {
    public enum Phase {
        START, END
    }

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** A tick of the client. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}

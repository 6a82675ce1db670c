// Stand-in for Minecraft's ClientLevel: the joined world, reduced to its clock.
package net.minecraft.client.multiplayer;

/** The world the client is in. */
public class ClientLevel {
    private long gameTime;

    public ClientLevel(long gameTime) {
        this.gameTime = gameTime;
    }

    /** getGameTime: ticks since the world began. */
    public long m_46467_() {
        return gameTime;
    }

    /** Host side: one tick of the world. */
    public void tick() {
        gameTime++;
    }
}

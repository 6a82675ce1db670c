// Stand-in for Minecraft's IntegratedServer: the single-player server, a MinecraftServer.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

/** The server a single-player world runs on. */
public class IntegratedServer extends MinecraftServer {
}

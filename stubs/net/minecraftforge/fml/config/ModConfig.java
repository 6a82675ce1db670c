// Stand-in for Forge's ModConfig: one config file a mod registered.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A registered config: its type, its spec and its file name under the game's config folder. */
public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {

    /** CLIENT configs are loaded on the client at game start. */
    public enum Type {
        CLIENT
    }
}

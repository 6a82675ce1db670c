// Stand-in for Forge's ConfigScreenHandler: how a mod offers a config screen to the mods list.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

/** Holds the extension point for a mod's config screen. */
public final class ConfigScreenHandler {

    private ConfigScreenHandler() {
    }

    /** Builds the mod's config screen over the screen it is opened from (its parent). */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}

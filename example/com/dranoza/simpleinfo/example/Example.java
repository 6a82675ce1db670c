package com.dranoza.simpleinfo.example;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the host's part once: starts the game with the mod, joins a world, runs ticks with three
 * frames each and prints the HUD as drawn, then presses F6 and prints the config screen.
 */
public final class Example {

    private Example() {
    }

    /** The one argument is the game directory, {@code run} by default. */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Minecraft minecraft = ModLoader.start(gameDir);
        System.out.println("Settings: " + gameDir.resolve("config/simpleinfo-client.toml").toAbsolutePath());

        minecraft.joinWorld(0);
        for (int tick = 0; tick < 40; tick++) {
            for (int frame = 0; frame < 3; frame++) {
                minecraft.frame();
            }
            minecraft.tick();
        }
        System.out.println("HUD:");
        print(minecraft.frame());

        minecraft.pressKey(295);
        minecraft.tick();
        System.out.println("F6 opens " + minecraft.f_91080_.title.getString() + ":");
        print(minecraft.frame());
    }

    private static void print(GuiGraphics drawn) {
        for (GuiGraphics.Text text : drawn.texts()) {
            System.out.printf("  %-32s at (%.0f, %.0f) colour %08X%n", text.text(), text.x(), text.y(), text.color());
        }
    }
}

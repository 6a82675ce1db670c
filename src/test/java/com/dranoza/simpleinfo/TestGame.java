package com.dranoza.simpleinfo;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModLoader;

/** Starts the game with the mod as Forge does, and plays it as a player would. */
public final class TestGame {

    private TestGame() {
    }

    /** Starts the game in {@code gameDir}, with the sampler at the start of a fresh period. */
    public static Minecraft start(Path gameDir) throws IOException {
        Minecraft minecraft = ModLoader.start(gameDir);
        // The sampler's counters are static and outlive an earlier game in this JVM: one tick at
        // refresh 1 samples and clears them.
        SimpleInfoConfig.REFRESH_TICKS.set(1);
        minecraft.tick();
        minecraft.tick();
        SimpleInfoConfig.REFRESH_TICKS.set(SimpleInfoConfig.REFRESH_TICKS.getDefault());
        return minecraft;
    }

    /**
     * Runs {@code ticks} ticks, each after {@code framesPerTick} frames, and draws one more frame,
     * which counts toward the next period.
     */
    public static GuiGraphics run(Minecraft minecraft, int ticks, int framesPerTick) {
        for (int t = 0; t < ticks; t++) {
            for (int f = 0; f < framesPerTick; f++) {
                minecraft.frame();
            }
            minecraft.tick();
        }
        return minecraft.frame();
    }

    /** The texts drawn, joined into lines by their height on screen. */
    public static List<String> lines(GuiGraphics drawn) {
        List<String> lines = new ArrayList<>();
        float y = Float.NaN;
        for (GuiGraphics.Text text : drawn.texts()) {
            if (text.y() != y) {
                lines.add("");
                y = text.y();
            }
            lines.set(lines.size() - 1, lines.get(lines.size() - 1) + text.text());
        }
        return lines;
    }

    /** The first drawn text that reads {@code text}. */
    public static GuiGraphics.Text text(GuiGraphics drawn, String text) {
        return drawn.texts().stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow();
    }

    /** The widget {@code offset} places after the first one whose message reads {@code message}. */
    public static AbstractWidget widget(Screen screen, String message, int offset) {
        List<AbstractWidget> widgets = screen.widgets();
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i).getMessage().getString().equals(message)) {
                return widgets.get(i + offset);
            }
        }
        throw new AssertionError("no widget reads " + message);
    }

    /** Clicks the middle of {@code widget} with {@code button} (0 left, 1 right). */
    public static void click(Minecraft minecraft, AbstractWidget widget, int button) {
        minecraft.click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, button);
    }

    /** Types {@code text} into the focused widget. */
    public static void type(Minecraft minecraft, String text) {
        for (char c : text.toCharArray()) {
            minecraft.typeChar(c);
        }
    }

    /** The value at {@code path} in the config file as last written. */
    public static Object saved(Path gameDir, String path) {
        try (CommentedFileConfig file = CommentedFileConfig.of(gameDir.resolve("config/simpleinfo-client.toml"))) {
            file.load();
            return file.get(path);
        }
    }
}

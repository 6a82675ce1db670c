/*
 * Draws the HUD in a started game that has joined a world and checks the texts of one frame:
 * wording, grouping into rows by y, colours, scale and position. Each test changes
 * SimpleInfoConfig first and then calls TestGame.run. That call draws frames before each tick and
 * one frame after, so the values shown come from the period just ended. The colour constants are
 * shared with InfoSamplerTest.
 */
package com.dranoza.simpleinfo.client;

import static com.dranoza.simpleinfo.TestGame.lines;
import static com.dranoza.simpleinfo.TestGame.run;
import static com.dranoza.simpleinfo.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranoza.simpleinfo.Anchor;
import com.dranoza.simpleinfo.InfoItem;
import com.dranoza.simpleinfo.SimpleInfoConfig;
import com.dranoza.simpleinfo.TestGame;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The HUD as the game draws it on each frame. */
class HudOverlayTest {
    /**
     * Full-alpha ARGB values for the level colours: 60 FPS draws GREEN, 41 YELLOW and 21 RED.
     */
    static final int GREEN = 0xFF55FF55;
    static final int YELLOW = 0xFFFFFF55;
    static final int RED = 0xFFFF5555;
    static final int WHITE = 0xFFFFFFFF;

    @TempDir
    Path gameDir;
    Minecraft minecraft;

    /**
     * Joining at game time 0 makes the played time read 0.0h.
     */
    @BeforeEach
    void startInWorld() throws Exception {
        minecraft = TestGame.start(gameDir);
        minecraft.joinWorld(0);
    }

    @Test
    void drawsEachRowOfItemsInTheTopLeftCorner() {
        // 3 frames in each of 20 ticks gives 60 frames in the period, read as "FPS: 60".
        GuiGraphics drawn = run(minecraft, 20, 3);
        List<String> lines = lines(drawn);
        // The default layout puts FPS, TPS and MSPT on one row, memory on the next, and the clock
        // and played time on the third.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).matches("FPS: 60 \\| TPS: 20\\.0 \\| MSPT: \\d+\\.\\d\\d"), lines.get(0));
        assertTrue(lines.get(1).matches("Mem: \\d+\\.\\dG / \\d+\\.\\dG \\(\\d+%\\)"), lines.get(1));
        assertTrue(lines.get(2).matches("Time: \\d\\d:\\d\\d \\| Played: 0\\.0h"), lines.get(2));
        GuiGraphics.Text fps = text(drawn, "FPS");
        // The first name sits at the margin (1, 1) and is drawn with a shadow.
        assertEquals(List.of(1f, 1f, 0xFF55FFFF, true), List.of(fps.x(), fps.y(), fps.color(), fps.shadow()));
        // The next row starts 10 units lower: 1 + 10 = 11.
        assertEquals(11f, text(drawn, "Mem").y());
        assertEquals(WHITE, text(drawn, ": ").color());
    }

    @Test
    void rowsAndOrderPlaceItemsAndEmptyRowsCloseUp() {
        // Putting TIME on row 0 first in the order leads that row, and turning memory off empties
        // row 1, which closes up.
        SimpleInfoConfig.setRow(InfoItem.TIME, 0);
        SimpleInfoConfig.ORDER.set(List.of("time"));
        SimpleInfoConfig.setEnabled(InfoItem.MEMORY, false);
        SimpleInfoConfig.setShowMemoryPercent(false);
        List<String> lines = lines(run(minecraft, 20, 3));
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).startsWith("Time: "), lines.get(0));
        assertTrue(lines.get(0).endsWith(" | FPS: 60 | TPS: 20.0 | MSPT: 0.00"), lines.get(0));
        assertEquals("Played: 0.0h", lines.get(1));
    }

    @Test
    void valuesTakeLevelColoursWithAutoAndCustomColoursWithout() {
        // The frame drawn after each run counts toward the next: 60, then 41, then 21 FPS.
        assertEquals(GREEN, text(run(minecraft, 20, 3), "60").color());
        // Each count includes the extra frame drawn after the previous run: 40 + 1 = 41, then 20 +
        // 1 = 21.
        assertEquals(YELLOW, text(run(minecraft, 20, 2), "41").color());
        assertEquals(RED, text(run(minecraft, 20, 1), "21").color());

        // With auto off, the value 21 takes the custom VALUE_BAD colour instead of RED.
        SimpleInfoConfig.setAuto(InfoItem.FPS, InfoItem.Part.VALUE_GOOD, false);
        SimpleInfoConfig.setRgb(InfoItem.FPS, InfoItem.Part.VALUE_BAD, 0x123456);
        SimpleInfoConfig.setAuto(InfoItem.MEMORY, InfoItem.Part.VALUE_GOOD, false);
        SimpleInfoConfig.setRgb(InfoItem.MEMORY, InfoItem.Part.VALUE_GOOD, 0x0000AA);
        SimpleInfoConfig.setAuto(InfoItem.MEMORY, InfoItem.Part.PERCENT, false);
        SimpleInfoConfig.setRgb(InfoItem.MEMORY, InfoItem.Part.PERCENT, 0xABCDEF);
        // TOTAL and the GAMETIME value take their custom colours without auto being turned off.
        SimpleInfoConfig.setRgb(InfoItem.MEMORY, InfoItem.Part.TOTAL, 0x00AA00);
        SimpleInfoConfig.setRgb(InfoItem.GAMETIME, InfoItem.Part.VALUE_GOOD, 0xAA0000);
        // A frame without a tick keeps the sampled values, yet it draws with the new colours.
        GuiGraphics drawn = minecraft.frame();
        assertEquals(0xFF123456, text(drawn, "21").color());
        // The texts from "Mem" on, whose third, fifth and seventh entries are checked as used,
        // total and percent.
        List<GuiGraphics.Text> memory = drawn.texts().subList(drawn.texts().indexOf(text(drawn, "Mem")), drawn.texts().size());
        assertEquals(List.of(0xFF0000AA, 0xFF00AA00, 0xFFABCDEF),
                List.of(memory.get(2).color(), memory.get(4).color(), memory.get(6).color()));
        assertEquals(0xFFAA0000, text(drawn, "0.0h").color());
    }

    @Test
    void outsideAWorldTickTimesAndGameTimeReadDashes() {
        // Leaving the world before the run makes the tick times and game time read "--".
        minecraft.leaveWorld();
        GuiGraphics drawn = run(minecraft, 20, 3);
        assertTrue(lines(drawn).get(0).endsWith("TPS: -- | MSPT: --"), lines(drawn).get(0));
        assertTrue(lines(drawn).get(2).endsWith("Played: --"));
        // Dashes are drawn white, not in a level colour.
        assertEquals(WHITE, text(drawn, "--").color());
    }

    @Test
    void memoryReadsInGigabytesOrMegabytesWithOrWithoutPercent() {
        // "M" shows whole numbers and "G" one decimal.
        SimpleInfoConfig.setMemoryUnit("M");
        assertTrue(lines(run(minecraft, 20, 3)).get(1).matches("Mem: \\d+M / \\d+M \\(\\d+%\\)"));
        SimpleInfoConfig.setMemoryUnit("G");
        SimpleInfoConfig.setShowMemoryPercent(false);
        assertTrue(lines(run(minecraft, 20, 3)).get(1).matches("Mem: \\d+\\.\\dG / \\d+\\.\\dG"));
    }

    @Test
    void anchorMarginsAndScalePlaceTheBlock() {
        // Bottom right, with margins 10 and 20 on a 640 by 360 screen at scale 2, puts each line's
        // end at x 630.
        SimpleInfoConfig.setAnchor(Anchor.BOTTOM_RIGHT);
        SimpleInfoConfig.MARGIN_X.set(10);
        SimpleInfoConfig.MARGIN_Y.set(20);
        SimpleInfoConfig.FONT_SCALE.set(2.0);
        GuiGraphics drawn = run(minecraft, 20, 3);
        // Each line ends at the right margin; the last one ends at the bottom margin.
        float lastY = 0;
        for (int i = 0; i < drawn.texts().size(); i++) {
            GuiGraphics.Text t = drawn.texts().get(i);
            assertEquals(2f, t.scale());
            // A text ends its line when it is the last one or the next text has a different y.
            boolean endsLine = i + 1 == drawn.texts().size() || drawn.texts().get(i + 1).y() != t.y();
            if (endsLine) {
                // A line's end is its x plus the width f_91062_.m_92895_ gives, doubled by the
                // scale.
                assertEquals(640 - 10, t.x() + minecraft.f_91062_.m_92895_(t.text()) * 2, t.text());
            }
            lastY = t.y();
        }
        // The last line's top plus 9 scaled by 2 must reach 360 - 20 = 340.
        assertEquals(360 - 20, lastY + 9 * 2);
    }

    @Test
    void f1F3AnOpenScreenAndTheMasterToggleEachHideIt() {
        // Running first makes sure that the blank frames below are caused by the flags.
        run(minecraft, 20, 3);
        // Each of f_92062_ and f_92063_ is set alone and then cleared before the next check.
        minecraft.f_91066_.f_92062_ = true;
        assertEquals(List.of(), minecraft.frame().texts());
        minecraft.f_91066_.f_92062_ = false;
        minecraft.f_91066_.f_92063_ = true;
        assertEquals(List.of(), minecraft.frame().texts());
        minecraft.f_91066_.f_92063_ = false;

        // An open screen hides the HUD while HIDE_IN_CHAT_SCREEN is on; with it off the three rows
        // are drawn under the screen.
        minecraft.m_91152_(new Screen(Component.m_237113_("Chat")) { });
        assertEquals(List.of(), minecraft.frame().texts());
        SimpleInfoConfig.HIDE_IN_CHAT_SCREEN.set(false);
        assertEquals(3, lines(minecraft.frame()).size());
        // The screen is closed first, so the last empty frame comes from ENABLED alone.
        minecraft.m_91152_(null);

        SimpleInfoConfig.ENABLED.set(false);
        assertEquals(List.of(), minecraft.frame().texts());
    }
}

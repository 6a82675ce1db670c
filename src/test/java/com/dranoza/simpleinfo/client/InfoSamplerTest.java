/*
 * Checks the sampled values through the text the HUD draws. TestGame.start leaves the sampler at
 * the start of a fresh period, so 20 ticks at the default refresh give exactly one sample. The
 * tests cover frame rate, clock, played time from the world's game time, memory, and server tick
 * timing with the colours it earns.
 */
package com.dranoza.simpleinfo.client;

import static com.dranoza.simpleinfo.TestGame.lines;
import static com.dranoza.simpleinfo.client.HudOverlayTest.GREEN;
import static com.dranoza.simpleinfo.client.HudOverlayTest.RED;
import static com.dranoza.simpleinfo.client.HudOverlayTest.YELLOW;
import static com.dranoza.simpleinfo.TestGame.run;
import static com.dranoza.simpleinfo.TestGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranoza.simpleinfo.SimpleInfoConfig;
import com.dranoza.simpleinfo.TestGame;

import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** What the sampler measures, as the HUD shows it. */
class InfoSamplerTest {
    @TempDir
    Path gameDir;
    Minecraft minecraft;

    @BeforeEach
    void start() throws Exception {
        minecraft = TestGame.start(gameDir);
    }

    @Test
    void samplesFramesTicksClockGameTimeAndMemoryEveryRefresh() {
        // Joining 20 ticks short of 144000 means the run ends at exactly 2 hours of 72000 ticks,
        // 20 ticks a second, so it reads "Played: 2.0h".
        minecraft.joinWorld(2 * 72000 - 20);
        // The clock is read both before and after, because the minute can change during the run.
        String before = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        List<String> lines = lines(run(minecraft, 20, 3));
        String after = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        assertTrue(lines.get(0).matches("FPS: 60 \\| TPS: 20\\.0 \\| MSPT: 0\\.\\d\\d"), lines.get(0));
        assertTrue(lines.get(1).matches("Mem: \\d+\\.\\dG / \\d+\\.\\dG \\(\\d+%\\)"), lines.get(1));
        assertTrue(lines.get(2).equals("Time: " + before + " | Played: 2.0h")
                || lines.get(2).equals("Time: " + after + " | Played: 2.0h"), lines.get(2));
    }

    @Test
    void valuesChangeOnlyOnceEveryRefreshTicks() {
        // With refresh 4 nothing is sampled for the first three ticks, so FPS reads 0 until the
        // fourth.
        SimpleInfoConfig.REFRESH_TICKS.set(4);
        for (int tick = 1; tick <= 3; tick++) {
            assertTrue(lines(minecraft.frame()).get(0).startsWith("FPS: 0 |"));
            minecraft.tick();
        }
        minecraft.frame();
        minecraft.tick();
        // 4 frames in 4 ticks, a fifth of a second.
        assertTrue(lines(minecraft.frame()).get(0).startsWith("FPS: 20 |"));
    }

    @Test
    void msptIsTheMeanServerTickTimeAndTpsFollowsItCappedAt20() {
        minecraft.joinWorld(0);
        // TPS is 1000 / MSPT capped at 20: 50 ms gives 20.0, 66 ms gives 15.15, shown as "15.2",
        // and 100 ms gives 10.0. MSPT is GREEN up to 30, YELLOW at 40 and RED from 50.
        assertSample(25, "20.0", GREEN, "25.00", GREEN);
        assertSample(30, "20.0", GREEN, "30.00", GREEN);
        assertSample(40, "20.0", GREEN, "40.00", YELLOW);
        assertSample(50, "20.0", GREEN, "50.00", RED);
        assertSample(66, "15.2", YELLOW, "66.00", RED);
        assertSample(100, "10.0", RED, "100.00", RED);
    }

    /** Sets every server tick time to {@code ms} just before the sampling tick. */
    private void assertSample(long ms, String tps, int tpsColor, String mspt, int msptColor) {
        // 19 ticks without frames bring the period to its last tick, and the array is filled in
        // nanoseconds just before the 20th tick samples it.
        run(minecraft, 19, 0);
        Arrays.fill(minecraft.m_91092_().f_129748_, ms * 1_000_000);
        GuiGraphics drawn = run(minecraft, 1, 0);
        // Text and colour sit in one list, so a failure shows all four values together.
        assertEquals(List.of(tps, tpsColor, mspt, msptColor),
                List.of(text(drawn, tps).text(), text(drawn, tps).color(), text(drawn, mspt).text(), text(drawn, mspt).color()));
    }
}

/*
 * Checks how the mod's config file is written, read and corrected through TestGame.start. The
 * first start, in an empty directory, writes a commented TOML with seven sections and registers
 * one key mapping and one overlay. A second start reads hand edits and puts invalid values right,
 * both in SimpleInfoConfig and in the file. The second test calls the static SimpleInfoConfig
 * helpers directly, with no screen or HUD in between.
 */
package com.dranoza.simpleinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;

/** The mod as Forge loads it: its config file written, read and put right. */
class SimpleInfoLoadTest {
    /**
     * JUnit gives each test a new empty directory, so the first start always finds no config file
     * and writes the defaults.
     */
    @TempDir
    Path gameDir;

    @Test
    void firstStartWritesDefaultsAndSecondReadsHandEditsPutRight() throws Exception {
        Minecraft minecraft = TestGame.start(gameDir);
        Path file = gameDir.resolve("config/simpleinfo-client.toml");
        String written = Files.readString(file);
        // Passing the section as the message makes a failure name the missing header.
        for (String section : List.of("[general]", "[fps]", "[tps]", "[mspt]", "[memory]", "[time]", "[gametime]")) {
            assertTrue(written.contains(section), section);
        }
        assertTrue(written.contains("#Master toggle for the whole HUD."));
        assertEquals(1, SimpleInfoConfig.marginX());
        assertEquals(1, minecraft.keyMappings.size());
        assertEquals(1, minecraft.overlays.size());

        // The regex [^\[]* stops at the next section's bracket, so only the first "enabled = true"
        // under [fps] becomes false.
        String edited = written.replace("marginX = 1", "marginX = 9999")
                .replace("anchor = \"TOP_LEFT\"", "anchor = \"middle\"")
                .replaceFirst("order = \\[.*]", "order = [\"time\", \"bogus\", \"fps\"]")
                .replaceFirst("(\\[fps][^\\[]*enabled = )true", "$1false");
        Files.writeString(file, edited);
        // The second start reads the edited file, and its corrections replace the values the first
        // start held.
        TestGame.start(gameDir);

        // 9999 is clamped to 512 rather than reset to the default 1, while the unknown anchor
        // "middle" falls back to TOP_LEFT.
        assertEquals(512, SimpleInfoConfig.marginX());
        assertEquals(Anchor.TOP_LEFT, SimpleInfoConfig.anchor());
        // "time" and "fps" keep their places, "bogus" is dropped, and the missing items follow in
        // their default order.
        assertEquals(List.of(InfoItem.TIME, InfoItem.FPS, InfoItem.TPS, InfoItem.MSPT, InfoItem.MEMORY,
                InfoItem.GAMETIME), SimpleInfoConfig.orderedItems());
        assertFalse(SimpleInfoConfig.isEnabled(InfoItem.FPS));
        String putRight = Files.readString(file);
        assertTrue(putRight.contains("marginX = 512") && putRight.contains("anchor = \"TOP_LEFT\""), putRight);
    }

    @Test
    void orderRowAnchorAndUnitRulesKeepStoredValuesValid() throws Exception {
        TestGame.start(gameDir);
        // A duplicate "fps" keeps only its first place.
        SimpleInfoConfig.ORDER.set(List.of("time", "fps", "bogus", "fps"));
        assertEquals(List.of(InfoItem.TIME, InfoItem.FPS, InfoItem.TPS, InfoItem.MSPT, InfoItem.MEMORY,
                InfoItem.GAMETIME), SimpleInfoConfig.orderedItems());

        // Moving skips items on other rows and writes a complete list of keys.
        SimpleInfoConfig.setRow(InfoItem.TPS, 2);
        // With TPS on row 2, that row reads time, tps, gametime, so GAMETIME moving up swaps with
        // TPS and passes over mspt and memory on other rows.
        SimpleInfoConfig.moveWithinRow(InfoItem.GAMETIME, -1);
        assertEquals(List.of("time", "fps", "gametime", "mspt", "memory", "tps"), SimpleInfoConfig.ORDER.get());
        // TIME is first in its row, so it cannot move up, and TPS is now last in it, so it cannot
        // move down.
        assertFalse(SimpleInfoConfig.canMoveWithinRow(InfoItem.TIME, -1));
        assertTrue(SimpleInfoConfig.canMoveWithinRow(InfoItem.TIME, 1));
        assertFalse(SimpleInfoConfig.canMoveWithinRow(InfoItem.TPS, 1));

        // Rows are clamped to 0 through 2: 5 gives 2 and -1 gives 0.
        SimpleInfoConfig.setRow(InfoItem.FPS, 5);
        assertEquals(2, SimpleInfoConfig.rowOf(InfoItem.FPS));
        SimpleInfoConfig.setRow(InfoItem.FPS, -1);
        assertEquals(0, SimpleInfoConfig.rowOf(InfoItem.FPS));

        // A lower-case "m" is taken as "M", while "K" gives "G", not the "M" set just before.
        SimpleInfoConfig.setMemoryUnit("m");
        assertEquals("M", SimpleInfoConfig.memoryUnit());
        SimpleInfoConfig.setMemoryUnit("K");
        assertEquals("G", SimpleInfoConfig.memoryUnit());

        // parse trims and ignores case, and anything unknown, null included, gives TOP_LEFT.
        assertEquals(Anchor.BOTTOM_RIGHT, Anchor.parse(" bottom_right "));
        assertEquals(Anchor.TOP_LEFT, Anchor.parse("middle"));
        assertEquals(Anchor.TOP_LEFT, Anchor.parse(null));
    }
}

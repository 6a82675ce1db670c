/*
 * Opens the config screen the way a player does, by pressing key 295 and ticking while in a world,
 * then drives it with TestGame.click and type. Widgets are found through the message of a nearby
 * widget plus an offset into the screen's widget list, so the tests depend on the order in which
 * the screen adds them. Results are checked on widget messages, the f_93623_ flag,
 * SimpleInfoConfig and the file as reloaded through saved, which shows that each change is written
 * at once.
 */
package com.dranoza.simpleinfo.client;

import static com.dranoza.simpleinfo.TestGame.click;
import static com.dranoza.simpleinfo.TestGame.type;
import static com.dranoza.simpleinfo.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModLoader;

/** The config screen, opened and used as a player would. */
class SimpleInfoConfigScreenTest {
    @TempDir
    Path gameDir;
    Minecraft minecraft;
    Screen screen;

    @BeforeEach
    void openWithF6() throws Exception {
        minecraft = TestGame.start(gameDir);
        minecraft.joinWorld(0);
        // The key press is handled on the next tick, so the screen is read only after it.
        minecraft.pressKey(295);
        minecraft.tick();
        screen = minecraft.f_91080_;
    }

    @Test
    void f6OpensTheScreenAndDoneSavesAndClosesIt() {
        assertInstanceOf(SimpleInfoConfigScreen.class, screen);
        // The value is set directly, so the Done click must write it and close the screen, leaving
        // no screen open.
        SimpleInfoConfig.MARGIN_Y.set(7);
        click(minecraft, widget(screen, "Done", 0), 0);
        assertEquals(null, minecraft.f_91080_);
        assertEquals(7, saved("general.marginY"));
    }

    @Test
    void modsListConfigOpensOverItsParentAndDoneReturnsToIt() {
        Screen mods = new Screen(Component.m_237113_("Mods")) { };
        // Opened over a parent screen, Done returns to that same instance instead of closing.
        assertTrue(ModLoader.openConfigScreen("simpleinfo", mods));
        assertInstanceOf(SimpleInfoConfigScreen.class, minecraft.f_91080_);
        click(minecraft, widget(minecraft.f_91080_, "Done", 0), 0);
        assertSame(mods, minecraft.f_91080_);
    }

    @Test
    void generalOptionsChangeLabelAndFileAndRightClickResetsThem() {
        // Each row gives the label, the message expected on the widget after it after one
        // left-click, and the key under general.
        String[][] options = {{"HUD", "OFF", "enabled"}, {"Text shadow", "OFF", "showShadow"},
            {"Hide in screens", "OFF", "hideInChatScreen"}, {"Corner", "Top right", "anchor"},
            {"Memory unit", "M", "memoryUnit"}, {"Memory %", "OFF", "showMemoryPercent"}};
        // One click turns each switch OFF, moves the corner from Top left to Top right and the
        // unit from G to M.
        List<Object> changed = List.of(false, false, false, "TOP_RIGHT", "M", false);
        for (int i = 0; i < options.length; i++) {
            click(minecraft, widget(screen, options[i][0], 1), 0);
            assertEquals(options[i][1], widget(screen, options[i][0], 1).getMessage().getString());
            assertEquals(changed.get(i), saved("general." + options[i][2]));
        }
        // Clicking the label itself also cycles the corner: Top right, then Bottom left, Bottom
        // right, and back to Top left.
        for (String corner : List.of("Bottom left", "Bottom right", "Top left")) {
            click(minecraft, widget(screen, "Corner", 0), 0);
            assertEquals(corner, widget(screen, "Corner", 1).getMessage().getString());
        }
        // A right-click resets to the default, on the label or on its value alike, and saves.
        click(minecraft, widget(screen, "HUD", 0), 1);
        click(minecraft, widget(screen, "Memory unit", 1), 1);
        assertEquals(List.of("ON", "G", true, "G"), List.of(widget(screen, "HUD", 1).getMessage().getString(),
                widget(screen, "Memory unit", 1).getMessage().getString(), saved("general.enabled"),
                saved("general.memoryUnit")));
    }

    @Test
    void itemRowsCycleMoveToggleAndResetByRightClick() {
        // Offsets 2 and 3 are the up and down buttons: first FPS cannot go up, last MSPT cannot go
        // down, and Mem, alone in its row, can do neither.
        assertFalse(widget(screen, "FPS", 2).f_93623_);
        assertFalse(widget(screen, "MSPT", 3).f_93623_);
        assertFalse(widget(screen, "Mem", 2).f_93623_ || widget(screen, "Mem", 3).f_93623_);
        // The inactive up click does nothing; FPS down gives tps, fps, mspt, and MSPT up gives
        // tps, mspt, fps.
        click(minecraft, widget(screen, "FPS", 2), 0);
        click(minecraft, widget(screen, "FPS", 3), 0);
        click(minecraft, widget(screen, "MSPT", 2), 0);
        assertEquals(List.of("tps", "mspt", "fps", "memory", "time", "gametime"), saved("general.order"));
        assertFalse(widget(screen, "TPS", 2).f_93623_);
        assertTrue(widget(screen, "FPS", 2).f_93623_ && !widget(screen, "FPS", 3).f_93623_);

        // Played starts on Row 3, so three clicks wrap it through Row 1, Row 2 and Row 3.
        for (String row : List.of("Row 1", "Row 2", "Row 3")) {
            click(minecraft, widget(screen, "Played", 1), 0);
            assertEquals(row, widget(screen, "Played", 1).getMessage().getString());
        }
        // One click moves Time from Row 3 to Row 1 (saved as 0), and the widget before its name
        // turns it off.
        click(minecraft, widget(screen, "Time", 1), 0);
        click(minecraft, widget(screen, "Time", -1), 0);
        assertEquals(List.of("Row 1", "OFF", 0, false), List.of(widget(screen, "Time", 1).getMessage().getString(),
                widget(screen, "Time", -1).getMessage().getString(), saved("time.row"), saved("time.enabled")));

        // A right-click on the item's name resets both its row and its switch.
        click(minecraft, widget(screen, "Time", 0), 1);
        assertEquals(List.of("Row 3", "ON"), List.of(widget(screen, "Time", 1).getMessage().getString(),
                widget(screen, "Time", -1).getMessage().getString()));
        click(minecraft, widget(screen, "Time", 1), 0);
        // A right-click on the row widget resets only the row, back to 2.
        click(minecraft, widget(screen, "Time", 1), 1);
        assertEquals(2, SimpleInfoConfig.rowOf(InfoItem.TIME));
    }

    @Test
    void numberFieldsStepTypeClampAndReset() {
        // The boxes in screen order are font scale, marginX, refresh ticks, marginY and then the
        // HEX field.
        List<EditBox> boxes = boxes();
        EditBox marginX = boxes.get(1);
        // marginX goes 1, 2, then 7 with shift held, then 6 after [-]; one shift click takes the
        // scale to 1.1.
        click(minecraft, besides(marginX, -1), 0);
        minecraft.shiftDown = true;
        click(minecraft, besides(marginX, -1), 0);
        click(minecraft, besides(boxes.get(0), -1), 0);
        minecraft.shiftDown = false;
        click(minecraft, besides(marginX, -2), 0);
        assertEquals(List.of("6", "1.1", 6, 1.1), List.of(marginX.getValue(), boxes.get(0).getValue(),
                saved("general.marginX"), saved("general.fontScale")));

        // A right-click clears the box for typing; the file gets the clamped 512 while the box
        // shows 513 until focus leaves it.
        click(minecraft, marginX, 1);
        assertEquals("", marginX.getValue());
        type(minecraft, "513");
        assertEquals(List.of("513", 512), List.of(marginX.getValue(), saved("general.marginX")));
        minecraft.click(1, 1, 0);
        assertEquals("512", marginX.getValue());

        click(minecraft, boxes.get(0), 1);
        // Typing goes one character at a time, so the box shows 1.2.3 while the scale stays at
        // 1.2.
        type(minecraft, "1.2.3");
        assertEquals(List.of("1.2.3", 1.2), List.of(boxes.get(0).getValue(), SimpleInfoConfig.fontScale()));
        // An emptied refresh box leaves refresh ticks at 20.
        click(minecraft, boxes.get(2), 1);
        click(minecraft, boxes.get(2), 0);
        assertEquals(List.of("", 20), List.of(boxes.get(2).getValue(), SimpleInfoConfig.refreshTicks()));

        // The reset button, and a right-click on [-], each bring marginX back to 1.
        click(minecraft, besides(marginX, 1), 0);
        assertEquals(1, saved("general.marginX"));
        SimpleInfoConfig.MARGIN_X.set(9);
        click(minecraft, besides(marginX, -2), 1);
        SimpleInfoConfig.MARGIN_Y.set(9);
        // A right-click 20 units left of marginY's [-], on its row, resets marginY to 1.
        minecraft.click(besides(boxes.get(3), -2).m_252754_() - 20, boxes.get(3).m_252907_() + 2, 1);
        assertEquals(List.of(1, 1), List.of(SimpleInfoConfig.marginX(), SimpleInfoConfig.marginY()));
    }

    @Test
    void colourBandEditsTheSelectedPartAndAutoOnlyWhereSupported() {
        AbstractWidget part = widget(screen, "FPS Name", 0);
        // Left-clicking the part button moves from Name to Good.
        click(minecraft, part, 0);
        assertEquals("FPS Good", part.getMessage().getString());
        AbstractWidget auto = widget(screen, "Auto ON", 0);
        click(minecraft, auto, 0);
        assertEquals(List.of("Auto OFF", false), List.of(auto.getMessage().getString(), saved("fps.auto.value")));
        // A right-click on the part resets its auto flag back to ON.
        click(minecraft, part, 1);
        assertEquals("Auto ON", auto.getMessage().getString());

        EditBox hex = boxes().get(4);
        click(minecraft, hex, 0);
        // Six backspaces clear the box; G is refused, so 123456 is stored, and typing a colour
        // turns auto off.
        type(minecraft, "\b\b\b\b\b\b12345G6");
        assertEquals(List.of(0x123456, false, "Auto OFF"),
                List.of(saved("fps.color.good"), saved("fps.auto.value"), auto.getMessage().getString()));

        // Swatch 2 of the first row (0x55FF55) lies two 13-px steps right of the HEX box's row below.
        minecraft.click(hex.m_252754_() + 2 * 13 + 5, hex.m_252907_() + 18 + 5, 0);
        // The swatch fills the box and saves its colour.
        assertEquals(List.of("55FF55", 0x55FF55), List.of(hex.getValue(), saved("fps.color.good")));

        // Selecting Mem keeps the Good part, so the next clicks run Warning, Bad, Total and
        // Percent, and Percent offers auto.
        click(minecraft, widget(screen, "Mem", 0), 0);
        for (String next : List.of("Warning", "Bad", "Total", "Percent")) {
            click(minecraft, part, 0);
            assertEquals("Mem " + next, part.getMessage().getString());
        }
        assertTrue(auto.f_93623_);
        click(minecraft, part, 0);
        click(minecraft, widget(screen, "Time", 0), 0);
        click(minecraft, part, 0);
        // After wrapping to Name, Time's Good part offers no auto.
        assertEquals(List.of("Time Good", false), List.of(part.getMessage().getString(), auto.f_93623_));
    }

    @Test
    void resetAllAsksFirstThenResetsAndSavesEverything() {
        // HUD is turned off first, so it can be seen that Cancel leaves it off and that confirming
        // resets it and saves.
        click(minecraft, widget(screen, "HUD", 1), 0);
        click(minecraft, widget(screen, "Reset all", 0), 0);
        assertInstanceOf(ConfirmScreen.class, minecraft.f_91080_);
        // Cancel returns to the same screen instance.
        click(minecraft, widget(minecraft.f_91080_, "Cancel", 0), 0);
        assertSame(screen, minecraft.f_91080_);
        assertEquals("OFF", widget(screen, "HUD", 1).getMessage().getString());

        click(minecraft, widget(screen, "Reset all", 0), 0);
        click(minecraft, widget(minecraft.f_91080_, "Reset all", 0), 0);
        assertSame(screen, minecraft.f_91080_);
        assertEquals(List.of("ON", true), List.of(widget(screen, "HUD", 1).getMessage().getString(), saved("general.enabled")));
    }

    @Test
    void previewDrawsTheHudInsideItsPanelBesideShortNumberLabels() {
        TestGame.run(minecraft, 20, 3);
        GuiGraphics drawn = minecraft.frame();
        // Texts drawn with a scissor belong to the preview, and FPS is the first of them.
        List<GuiGraphics.Text> preview = drawn.texts().stream().filter(t -> t.scissor() != null).toList();
        assertEquals("FPS", preview.get(0).text());
        int[] panel = preview.get(0).scissor();
        for (GuiGraphics.Text t : preview) {
            // The scissor array holds left, top, right and bottom, and every preview text must
            // start inside it.
            assertTrue(t.x() >= panel[0] && t.y() >= panel[1] && t.x() < panel[2] && t.y() < panel[3], t.text());
        }
        for (String label : List.of("Scale", "X", "Ticks", "Y")) {
            // The short labels beside the number boxes are drawn grey.
            assertEquals(0xFFAAAAAA, TestGame.text(drawn, label).color());
        }
    }

    /**
     * The file is loaded again on each call, so every check reads what was last written to disk.
     */
    private Object saved(String path) {
        return TestGame.saved(gameDir, path);
    }

    private List<EditBox> boxes() {
        return screen.widgets().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    /** The widget {@code offset} places from {@code widget}: a number box's [-] is -2, [+] -1, reset +1. */
    private AbstractWidget besides(AbstractWidget widget, int offset) {
        // The offset counts from the widget's index in the screen's list, so a wrong offset fails
        // with an index error or returns another widget.
        return screen.widgets().get(screen.widgets().indexOf(widget) + offset);
    }
}

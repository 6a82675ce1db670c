// Stand-in for Minecraft's ConfirmScreen: a yes/no dialog.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Shows a title and a message; its yes and no buttons call back with true and false. */
public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final Component message;
    private final Component yes;
    private final Component no;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yes, Component no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void m_7856_() {
        m_169413_();
        int y = f_96544_ / 2 + 20;
        m_142416_(Button.m_253074_(yes, b -> callback.accept(true)).m_252987_(f_96543_ / 2 - 155, y, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(no, b -> callback.accept(false)).m_252987_(f_96543_ / 2 + 5, y, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280614_(f_96547_, title, (f_96543_ - f_96547_.m_92852_(title)) / 2, f_96544_ / 2 - 30, 0xFFFFFFFF, true);
        // The message is drawn as one centred line in this stub, however long; Minecraft's
        // ConfirmScreen wraps a long message over several lines.
        graphics.m_280614_(f_96547_, message, (f_96543_ - f_96547_.m_92852_(message)) / 2, f_96544_ / 2 - 10, 0xFFFFFFFF, true);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}

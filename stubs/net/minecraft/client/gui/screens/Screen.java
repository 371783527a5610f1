// Stand-in for Minecraft 1.20.1's Screen (nothing is drawn).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected final Component f_96539_;
    protected Font f_96547_;

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        // Creates a fresh Font, whereas Minecraft's Screen takes the client's shared font.
        f_96547_ = new Font();
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void m_86600_() {}

    public void m_280273_(GuiGraphics graphics) {}

    public void m_7379_() { f_96541_.m_91152_(null); }
}

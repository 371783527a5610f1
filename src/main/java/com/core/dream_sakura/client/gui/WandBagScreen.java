/*
 * Shows the container screen for a WandBagMenu using one of two background images, chosen by slot
 * count. The constructor makes that choice once and enlarges the panel for the larger image;
 * m_7856_ centres the title only for the smaller one, and m_7286_ draws the chosen image centred
 * in the window.
 */
package com.core.dream_sakura.client.gui;

import com.core.dream_sakura.inventory.WandBagMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * GUI cho Wand Bag (focus_bag.png) và Wand Pack (focus_pack.png, cao 227).
 * Kế thừa AbstractContainerScreen của Minecraft.
 */
public class WandBagScreen extends AbstractContainerScreen<WandBagMenu> {

    private static final ResourceLocation TEX_BAG  = ResourceLocation.parse("goety:textures/gui/container/focus_bag.png");
    private static final ResourceLocation TEX_PACK = ResourceLocation.parse("goety:textures/gui/container/focus_pack.png");

    private final boolean isPack;

    public WandBagScreen(WandBagMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Từ 21 slot trở lên thì dùng giao diện Pack
        this.isPack = menu.wandSlots >= 21;
        // A menu with 20 slots keeps the default size; 21 or more sets height 227 and keeps
        // f_97731_ 94 above the bottom, 227 - 94 = 133.
        if (this.isPack) {
            this.f_97727_ = 227;
            this.f_97731_ = this.f_97727_ - 94;
        }
    }

    /** Căn giữa tiêu đề theo chiều rộng ảnh (chỉ với Bag). */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (!isPack) {
            // Takes half the unused width: a 176-wide panel with a 60-wide title gives (176 - 60)
            // / 2 = 58; this runs after super so this value is the one that stays.
            this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float delta) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, delta);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float delta, int mouseX, int mouseY) {
        ResourceLocation tex = isPack ? TEX_PACK : TEX_BAG;
        int left = (this.f_96543_ - this.f_97726_)  / 2;
        int top  = (this.f_96544_ - this.f_97727_) / 2;
        g.m_280218_(tex, left, top, 0, 0, this.f_97726_, this.f_97727_);
    }
}

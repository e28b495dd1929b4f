/*
 * Wraps one PoseStack so drawing calls can leave it out; each method passes the stored pose, then
 * its own arguments, to a GuiComponent or Font method.
 */
package com.drabevan.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

final class LegacyGuiGraphics {
    /**
     * Kept by reference, so the pose's state at each call is what that draw uses.
     */
    private final PoseStack pose;

    LegacyGuiGraphics(PoseStack pose) {
        this.pose = pose;
    }

    void fill(int x, int y, int right, int bottom, int color) {
        GuiComponent.m_93172_(this.pose, x, y, right, bottom, color);
    }

    void drawString(Font font, String text, int x, int y, int color) {
        font.m_92750_(this.pose, text, x, y, color);
    }

    /**
     * The Component overload goes to a different Font method than the String one.
     */
    void drawString(Font font, Component text, int x, int y, int color) {
        font.m_92763_(this.pose, text, x, y, color);
    }
}

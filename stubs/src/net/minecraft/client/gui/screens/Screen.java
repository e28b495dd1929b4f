// A stand-in for Minecraft's Screen, written for this project. Hooks with two names (init m_7856_,
// tick m_86600_, render m_88315_, onClose m_7379_, isPauseScreen m_7043_): the SRG one's default calls
// the Mojang one, which holds the base work, so calling the SRG one (as the stand-in does) reaches an
// override under either name. The fields read under both names are set together in init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title, f_96539_;
    public int width, f_96543_;
    public int height, f_96544_;
    protected Minecraft minecraft, f_96541_;
    protected Font font, f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = f_96539_ = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = f_96541_ = minecraft;
        this.font = f_96547_ = minecraft.font;
        this.width = f_96543_ = width;
        this.height = f_96544_ = height;
        clearWidgets();
        m_7856_();
    }

    protected void init() {}

    protected void m_7856_() { init(); }

    public void resize(Minecraft minecraft, int width, int height) { init(minecraft, width, height); }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { return addRenderableWidget(widget); }

    protected void clearWidgets() {
        children.clear();
        renderables.clear();
    }

    public List<? extends GuiEventListener> children() { return children; }

    public void tick() {}

    public void m_86600_() { tick(); }

    public void removed() {}

    public void onClose() { minecraft.setScreen(null); }

    public void m_7379_() { onClose(); }

    public boolean shouldCloseOnEsc() { return true; }

    public boolean isPauseScreen() { return true; }

    public boolean m_7043_() { return isPauseScreen(); }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { render(graphics, mouseX, mouseY, partialTick); }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (minecraft != null && minecraft.level != null) graphics.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
        else graphics.fill(0, 0, width, height, 0xFF000000);
    }

    /** The 1.20.1 form; the background does not depend on the mouse. */
    public void m_280273_(GuiGraphics graphics) { renderBackground(graphics, 0, 0, 0); }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE || !shouldCloseOnEsc()) return false;
        m_7379_();
        return true;
    }
}

// A stand-in for Minecraft's AbstractContainerScreen, written for this project: a screen over a menu,
// its panel centred. Hooks with two names (containerTick m_181908_, renderBg m_7286_, renderLabels
// m_280003_, renderTooltip m_280072_): the stand-in calls the SRG one, whose default calls the Mojang
// one. The panel size and the inventory label's place are written under either name (1.20.1 screens
// write the SRG ones in their constructor): whichever changed since the screen last looked wins.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, f_97726_ = imageWidth;
    protected int imageHeight = 166, f_97727_ = imageHeight;
    protected int titleLabelX = 8, titleLabelY = 6;
    protected int inventoryLabelX = 8, f_97730_ = inventoryLabelX;
    protected int inventoryLabelY = imageHeight - 94, f_97731_ = inventoryLabelY;
    protected int leftPos, f_97735_, topPos, f_97736_;
    protected final T menu, f_97732_;
    protected final Component playerInventoryTitle, f_169604_;
    private final int[] seen = {imageWidth, imageHeight, inventoryLabelX, inventoryLabelY};

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = f_97732_ = menu;
        playerInventoryTitle = f_169604_ = Component.translatable("container.inventory");
    }

    public T getMenu() { return menu; }

    private void layout() {
        imageWidth = f_97726_ = seen[0] = f_97726_ != seen[0] ? f_97726_ : imageWidth;
        imageHeight = f_97727_ = seen[1] = f_97727_ != seen[1] ? f_97727_ : imageHeight;
        inventoryLabelX = f_97730_ = seen[2] = f_97730_ != seen[2] ? f_97730_ : inventoryLabelX;
        inventoryLabelY = f_97731_ = seen[3] = f_97731_ != seen[3] ? f_97731_ : inventoryLabelY;
    }

    @Override protected void init() {
        layout();
        leftPos = f_97735_ = (width - imageWidth) / 2;
        topPos = f_97736_ = (height - imageHeight) / 2;
    }

    /** A container screen leaves the game running. */
    @Override public boolean isPauseScreen() { return false; }

    @Override public void tick() { m_181908_(); }

    protected void containerTick() {}

    protected void m_181908_() { containerTick(); }

    /** The panel, the widgets, then the labels at the panel's corner. */
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0F);
        m_280003_(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { renderBg(graphics, partialTick, mouseX, mouseY); }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { renderLabels(graphics, mouseX, mouseY); }

    /** The name of the item in the slot under the mouse, at the mouse. */
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x, y = topPos + slot.y;
            if (slot.hasItem() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.drawString(font, slot.getItem().getHoverName(), mouseX + 12, mouseY - 12, 0xFFFFFF);
                return;
            }
        }
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { renderTooltip(graphics, mouseX, mouseY); }

    /**
     * Leaving the screen, by onClose or another screen set in its place, closes its menu on the
     * client's player (and so on the server's), if it is still the player's open menu.
     */
    @Override public void removed() { if (minecraft.player != null && minecraft.player.containerMenu == menu) minecraft.player.closeContainer(); }
}

// A stand-in for Forge's AddGuiOverlayLayersEvent, written for this project.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.Event;

public class AddGuiOverlayLayersEvent extends Event {
    private final ForgeLayeredDraw layeredDraw;

    public AddGuiOverlayLayersEvent(ForgeLayeredDraw layeredDraw) { this.layeredDraw = layeredDraw; }

    public ForgeLayeredDraw getLayeredDraw() { return layeredDraw; }
}

// A stand-in for Forge's RenderGuiEvent, written for this project: Pre is posted before the HUD
// layers are drawn (ForgeLayeredDraw.render), and canceling it leaves them out.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiEvent extends Event {
    public static class Pre extends RenderGuiEvent {}
}

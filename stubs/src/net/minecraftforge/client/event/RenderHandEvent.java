// A stand-in for Forge's RenderHandEvent, written for this project: cancelable, and nothing is drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {}

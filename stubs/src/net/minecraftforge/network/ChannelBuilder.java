// A stand-in for Forge's ChannelBuilder, written for this project.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

/**
 * The protocol version is only stored here and sets up no version check with the other side,
 * unlike Forge.
 */
public final class ChannelBuilder {
    private final ResourceLocation name; private int version;
    private ChannelBuilder(ResourceLocation name) { this.name = name; }
    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
    public ChannelBuilder networkProtocolVersion(int v) { version = v; return this; }
    public SimpleChannel simpleChannel() { return new SimpleChannel(name, version); }
}

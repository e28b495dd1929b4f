// A stand-in for Minecraft's RegistryFriendlyByteBuf, written for this project.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess access;
    public RegistryFriendlyByteBuf(ByteBuf buf, RegistryAccess access) { super(buf); this.access = access; }
    public RegistryAccess registryAccess() { return access; }
}

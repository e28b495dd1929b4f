// A stand-in for Forge's ServerLifecycleHooks, written for this project.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer current;
    public static MinecraftServer getCurrentServer() { return current; }
    public static void setCurrentServer(MinecraftServer s) { current = s; }
    private ServerLifecycleHooks() {}
}

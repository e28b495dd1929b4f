// A stand-in for Minecraft's TicketType, written for this project.
package net.minecraft.server.level;

public record TicketType<T>(String name, int timeout) {
    public static final TicketType<net.minecraft.core.BlockPos> PORTAL = new TicketType<>("portal", 300);
    public static final TicketType<net.minecraft.world.level.ChunkPos> FORCED = new TicketType<>("forced", 0);
}

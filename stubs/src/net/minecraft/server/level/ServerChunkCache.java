// A stand-in for Minecraft's ServerChunkCache, written for this project: the stand-in holds every
// chunk loaded, so tickets are only counted.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int radius) {}
    private final List<Ticket> tickets = new ArrayList<>();
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) { tickets.add(new Ticket(type, pos, radius)); }
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) { tickets.remove(new Ticket(type, pos, radius)); }
    public List<Ticket> tickets() { return tickets; }
}

// A stand-in for Minecraft's ServerLevel, written for this project: ticks its entities (riders
// through their vehicles) by m_8119_, which reaches a tick() override too, then its blocks
// (Level.tickBlocks: scheduled ticks and block-entity tickers) and game time.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server; private final DimensionDataStorage storage; private final ServerChunkCache chunks = new ServerChunkCache();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height, Map<String, net.minecraft.nbt.CompoundTag> disk) { super(dimension, false, minY, height); this.server = server; storage = new DimensionDataStorage(disk); }
    @Override public MinecraftServer getServer() { return server; }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    public DimensionDataStorage getDataStorage() { return storage; }
    public ServerChunkCache getChunkSource() { return chunks; }
    public Entity getEntity(UUID id) { for (Entity e : entities.values()) if (e.getUUID().equals(id)) return e; return null; }
    public Entity m_8791_(UUID id) { return getEntity(id); }
    @Override public List<ServerPlayer> players() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : entities.values()) if (e instanceof ServerPlayer p) out.add(p); return out; }
    @Override public List<ServerPlayer> m_6907_() { return players(); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
    /**
     * Sends nothing and counts every player in the level, where Minecraft's returns how many
     * nearby players it sent particles to.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return players().size(); }
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return sendParticles(particle, x, y, z, count, dx, dy, dz, speed); }

    public void tick() {
        for (Entity e : List.copyOf(entities.values())) {
            if (e.isRemoved() || e.isPassenger()) continue;
            e.setOldPosAndRot(); e.f_19797_ = ++e.tickCount; e.m_8119_();
            for (Entity p : e.getPassengers()) tickPassenger(e, p);
        }
        tickBlocks();
        // Day time always advances here, where Minecraft's advances it only while the
        // doDaylightCycle game rule is on.
        gameTime++; dayTime++;
    }
    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.isRemoved() || passenger.getVehicle() != vehicle) { passenger.stopRiding(); return; }
        passenger.setOldPosAndRot(); passenger.f_19797_ = ++passenger.tickCount; passenger.rideTick();
        for (Entity p : passenger.getPassengers()) tickPassenger(passenger, p);
    }
}

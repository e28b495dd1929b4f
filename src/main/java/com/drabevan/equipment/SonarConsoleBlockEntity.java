/*
 * Links a console block to one submarine and holds the latest sensor snapshot for display. ship()
 * finds the vessel either through the bound cabin's CabinData entry, which must be active, name a
 * ship and hold a parseable dimension, or, when unbound, by proximity. The server tick refreshes
 * connected and snapshot, and sync() then pushes a block update. The saved tag holds only Cabin
 * and Range, while the update tag adds Connected and Telemetry, which load reads back.
 */
package com.drabevan.equipment;

import com.drabevan.cabin.CabinData;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.sensors.SensorSnapshot;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class SonarConsoleBlockEntity extends BlockEntity {
    private UUID cabin;
    /**
     * Starts as EMPTY so snapshot() has a value before the first refresh.
     */
    private SensorSnapshot snapshot = SensorSnapshot.EMPTY;
    /**
     * Only two values occur: RANGE or 24. Load turns any other stored number back into RANGE.
     */
    public int range = SensorSnapshot.RANGE;
    /**
     * Set only by the server tick and by load. It travels in the update tag, never in the saved
     * tag.
     */
    public boolean connected;

    public SonarConsoleBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.SONAR_CONSOLE.get(), pos, state); }
    /**
     * Passing null unbinds the console, which sends ship() back to the nearest-submarine search.
     */
    public void bind(UUID id) { cabin = id; m_6596_(); }
    public SensorSnapshot snapshot() { return snapshot; }

    private SubmarineEntity ship() {
        // Only a ServerLevel can resolve a ship, so on the client this always yields null.
        if (!(f_58857_ instanceof ServerLevel server)) return null;
        // Unbound consoles use the nearest submarine within 16 blocks.
        if (cabin == null) return f_58857_.m_45976_(SubmarineEntity.class, new AABB(f_58858_).m_82400_(16.0))
                .stream().min(Comparator.comparingDouble(e -> e.m_20275_(f_58858_.m_123341_()+.5, f_58858_.m_123342_(), f_58858_.m_123343_()+.5))).orElse(null);
        // A bound console never falls back to proximity. A missing or inactive entry, no ship id,
        // an unparseable dimension, an unknown level or a non-submarine entity each give null.
        CabinData.Entry entry = CabinData.get(server.m_7654_()).entries.get(cabin);
        if (entry == null || !entry.active || entry.ship == null) return null;
        ResourceLocation dim = ResourceLocation.m_135820_(entry.dimension); if (dim == null) return null;
        ServerLevel world = server.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dim));
        return world != null && world.m_8791_(entry.ship) instanceof SubmarineEntity sub ? sub : null;
    }

    public void use(ServerPlayer player) {
        // The first branch flips range between RANGE and 24. The other branch asks the resolved
        // submarine to run its sonar for this player, or reports offline.
        if (player.m_6144_()) { range = range == SensorSnapshot.RANGE ? 24 : SensorSnapshot.RANGE; m_6596_(); player.m_5661_(Component.m_237110_("message.drabevan.sonar_range", range), true); }
        else { SubmarineEntity sub = ship(); if (sub != null) sub.sonar(player); else player.m_5661_(Component.m_237115_("message.drabevan.sonar_offline"), true); }
        // Runs after both branches, so a range change reaches clients at once.
        sync();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SonarConsoleBlockEntity blockEntity) {
        // Refreshes once every 20 game ticks, and only while a player is within 16 blocks of the
        // block centre, so an idle console skips the ship lookup.
        if (!level.f_46443_ && level.m_46467_() % 20L == 0L && level.m_45924_(pos.m_123341_()+.5, pos.m_123342_(), pos.m_123343_()+.5, 16.0, false) != null) {
            // Recomputed on every refresh. Losing the ship resets the snapshot to EMPTY so stale
            // telemetry is not shown.
            SubmarineEntity sub = blockEntity.ship(); blockEntity.connected = sub != null;
            blockEntity.snapshot = sub == null ? SensorSnapshot.EMPTY : sub.sensors(); blockEntity.sync();
        }
    }
    /**
     * Does nothing before the level is set or on the client.
     */
    private void sync() { if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); }
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); if (cabin != null) tag.m_128362_("Cabin", cabin); tag.m_128405_("Range", range); }
    /**
     * A missing Cabin key clears the binding. Connected and Telemetry arrive only through the
     * update tag.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); cabin = tag.m_128403_("Cabin") ? tag.m_128342_("Cabin") : null; range = tag.m_128451_("Range") == 24 ? 24 : SensorSnapshot.RANGE; connected = tag.m_128471_("Connected"); snapshot = SensorSnapshot.load(tag.m_128469_("Telemetry")); }
    @Override public CompoundTag m_5995_() { CompoundTag tag = m_187482_(); tag.m_128379_("Connected", connected); tag.m_128365_("Telemetry", snapshot.save()); return tag; }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public Packet m_58483_() { return getUpdatePacket(); }
}

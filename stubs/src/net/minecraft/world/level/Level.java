// A stand-in for Minecraft's Level, written for this project: blocks (air by default) with their
// neighbour and shape updates and scheduled ticks, block entities, entities, clipping, collisions
// and explosions, with every chunk loaded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, net.minecraft.resources.ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide, f_46443_;
    private final ResourceKey<Level> dimension; private final int minY, height;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime, dayTime; private BlockPos spawn = new BlockPos(0, 64, 0);
    private final GameRules clientRules = new GameRules(); private DamageSources damageSources;
    private final WorldBorder worldBorder = new WorldBorder(); private double maxEntityRadius = 2;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) { this.dimension = dimension; isClientSide = f_46443_ = clientSide; this.minY = minY; this.height = height; }
    public ResourceKey<Level> dimension() { return dimension; }
    public ResourceKey<Level> m_46472_() { return dimension(); }
    public boolean isClientSide() { return isClientSide; }
    public int getMinBuildHeight() { return minY; }
    public int m_141937_() { return getMinBuildHeight(); }
    public int getMaxBuildHeight() { return minY + height; }
    public int m_151558_() { return getMaxBuildHeight(); }
    public int getHeight() { return height; }
    public boolean isOutsideBuildHeight(BlockPos p) { return p.getY() < minY || p.getY() >= minY + height; }
    /** Inside the build height and the world's horizontal limit of 30,000,000 blocks. */
    public boolean isInWorldBounds(BlockPos p) { return !isOutsideBuildHeight(p) && p.getX() >= -30000000 && p.getX() < 30000000 && p.getZ() >= -30000000 && p.getZ() < 30000000; }
    public boolean m_46739_(BlockPos p) { return isInWorldBounds(p); }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public WorldBorder m_6857_() { return getWorldBorder(); }
    /** The sea's surface, as the generated overworld has it. */
    public int getSeaLevel() { return 63; }
    public int m_5736_() { return getSeaLevel(); }
    @Override public MinecraftServer getServer() { return null; }
    public GameRules getGameRules() { return clientRules; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(); return damageSources; }
    public DamageSources m_269111_() { return damageSources(); }
    public long getGameTime() { return gameTime; }
    public long m_46467_() { return getGameTime(); }
    /** The time of day runs with the game time; a run may set it. Night is the game's sleeping window. */
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isDay() { long t = dayTime % 24000; return t < 12542 || t > 23459; }
    public long m_46468_() { return getDayTime(); }
    public BlockPos getSharedSpawnPos() { return spawn; }
    public void setDefaultSpawnPos(BlockPos p, float angle) { spawn = p; }

    @Override public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p.asLong(), Blocks.AIR.defaultBlockState()); }
    @Override public FluidState getFluidState(BlockPos p) { return getBlockState(p).getFluidState(); }
    @Override public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p.asLong()); }
    @Override public boolean isEmptyBlock(BlockPos p) { return getBlockState(p).isAir(); }
    /**
     * Flags as Minecraft's: 1 tells the six neighbours (neighborChanged, on the server), 2 would
     * tell clients (the stand-in has no client sync), 16 skips the neighbours' shape updates, 32
     * keeps a block that a shape update breaks from dropping, 64 marks a move.
     */
    public boolean setBlock(BlockPos p, BlockState state, int flags) { return setBlock(p, state, flags, 512); }
    public boolean m_7731_(BlockPos p, BlockState state, int flags) { return setBlock(p, state, flags); }
    /**
     * Sets the state; the old block's onRemove (its block entity goes with a different block), the
     * new block's block entity and onPlace, then the neighbours' updates, each shape update at most
     * recursionLeft deep.
     */
    public boolean setBlock(BlockPos p, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(p)) return false;
        p = p.immutable();
        BlockState old = getBlockState(p);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(p.asLong()); else blocks.put(p.asLong(), state);
        Block block = state.getBlock(); boolean moving = (flags & 64) != 0;
        if (!isClientSide) old.getBlock().m_6810_(old, this, p, state, moving);
        else if (old.getBlock() != block) removeBlockEntity(p);
        if (block instanceof EntityBlock eb) {
            BlockEntity be = getBlockEntity(p);
            if (be == null) { be = eb.m_142194_(p, state); if (be != null) setBlockEntity(be); }
            else be.setBlockState(state);
        }
        if (!isClientSide) block.m_6807_(state, this, p, old, moving);
        if (!isClientSide && (flags & 1) != 0) for (Direction d : Direction.values()) { BlockPos n = p.relative(d); BlockState ns = getBlockState(n); ns.getBlock().m_6861_(ns, this, n, block, p, moving); }
        if ((flags & 16) == 0 && recursionLeft > 0) for (Direction d : Direction.values()) {
            BlockPos n = p.relative(d); BlockState ns = getBlockState(n);
            BlockState updated = ns.getBlock().m_7417_(ns, d.getOpposite(), getBlockState(p), this, n, p);
            if (updated == ns) continue;
            if (updated.isAir()) { if (!isClientSide) destroyBlock(n, (flags & 32) == 0, null, recursionLeft - 1); }
            else setBlock(n, updated, flags & ~1, recursionLeft - 1);
        }
        return true;
    }
    public boolean setBlockAndUpdate(BlockPos p, BlockState state) { return setBlock(p, state, 3); }
    public boolean removeBlock(BlockPos p, boolean moving) { return setBlock(p, getFluidState(p).isEmpty() ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState(), moving ? 67 : 3); }
    public boolean destroyBlock(BlockPos p, boolean drop) { return destroyBlock(p, drop, null); }
    public boolean destroyBlock(BlockPos p, boolean drop, Entity breaker) { return destroyBlock(p, drop, breaker, 512); }
    /** Leaves its fluid (or air) in place of the block, its drops first if drop. */
    public boolean destroyBlock(BlockPos p, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(p);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, p, getBlockEntity(p), breaker, ItemStack.EMPTY);
        return setBlock(p, state.getFluidState().isEmpty() ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState(), 3, recursionLeft);
    }
    /** Puts the block entity at its position (in place of any there) and tells it it has joined (Forge's onLoad). */
    public void setBlockEntity(BlockEntity be) {
        BlockEntity gone = blockEntities.put(be.getBlockPos().asLong(), be);
        if (gone != null && gone != be) gone.setRemoved();
        be.setLevel(this); be.onLoad();
    }
    public void m_151523_(BlockEntity be) { setBlockEntity(be); }
    public void removeBlockEntity(BlockPos p) { BlockEntity be = blockEntities.remove(p.asLong()); if (be != null) be.setRemoved(); }
    /** Minecraft sends the block's new state to the clients; the stand-in has no client sync, so there is no one to tell. */
    public void sendBlockUpdated(BlockPos p, BlockState old, BlockState now, int flags) {}
    public void m_7260_(BlockPos p, BlockState old, BlockState now, int flags) { sendBlockUpdated(p, old, now, flags); }
    /** Runs a block event at once: the block there, if it is still that block, handles it (a block with a block entity passes it on). */
    public void blockEvent(BlockPos p, Block block, int id, int param) { BlockState s = getBlockState(p); if (s.is(block)) s.triggerEvent(this, p, id, param); }
    public void m_7696_(BlockPos p, Block block, int id, int param) { blockEvent(p, block, id, param); }

    private record ScheduledTick(BlockPos pos, Block block) {}
    private final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>(); private RandomSource random;
    /** Server side only; a block already waiting for its tick at that position keeps the first time asked. */
    @Override public void scheduleTick(BlockPos p, Block block, int delay) { if (!isClientSide) scheduledTicks.putIfAbsent(new ScheduledTick(p.immutable(), block), gameTime + delay); }
    /** The stand-in's fluids are sources that never flow, so a fluid's tick would have nothing to do. */
    @Override public void scheduleTick(BlockPos p, net.minecraft.world.level.material.Fluid fluid, int delay) {}
    /**
     * A level's blocks for one tick: on the server the scheduled ticks that are due (in the order
     * they fall due), each run if the block is still there; then every block entity's ticker, as
     * its block gives one for the block entity's type.
     */
    public void tickBlocks() {
        if (this instanceof ServerLevel server) {
            List<Map.Entry<ScheduledTick, Long>> due = new ArrayList<>();
            for (var e : scheduledTicks.entrySet()) if (e.getValue() <= gameTime) due.add(e);
            due.sort(Map.Entry.comparingByValue());
            List<ScheduledTick> run = due.stream().map(Map.Entry::getKey).toList();
            run.forEach(scheduledTicks::remove);
            if (random == null) random = RandomSource.create();
            for (ScheduledTick t : run) { BlockState s = getBlockState(t.pos()); if (s.is(t.block())) t.block().m_213897_(s, server, t.pos(), random); }
        }
        for (BlockEntity be : List.copyOf(blockEntities.values())) tickBlockEntity(be);
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) return;
        BlockEntityTicker ticker = eb.m_142354_(this, be.getBlockState(), be.m_58903_());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
    public boolean hasChunkAt(BlockPos p) { return true; }
    public boolean m_46805_(BlockPos p) { return hasChunkAt(p); }
    public boolean hasChunk(int chunkX, int chunkZ) { return true; }
    public boolean m_7232_(int chunkX, int chunkZ) { return hasChunk(chunkX, chunkZ); }
    public boolean isLoaded(BlockPos p) { return true; }
    public LevelChunk getChunkAt(BlockPos p) { return new LevelChunk(this, new ChunkPos(p)); }
    public LevelChunk m_46745_(BlockPos p) { return getChunkAt(p); }
    public boolean mayInteract(Player player, BlockPos p) { return true; }
    /** The first position above the highest block that stops motion (a collision or a fluid). */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos p) {
        for (int y = getMaxBuildHeight() - 1; y >= minY; y--) { BlockPos at = new BlockPos(p.getX(), y, p.getZ()); BlockState s = getBlockState(at); if (!s.getCollisionShape(this, at).isEmpty() || !s.getFluidState().isEmpty()) return at.above(); }
        return new BlockPos(p.getX(), minY, p.getZ());
    }
    public int getHeight(Heightmap.Types type, int x, int z) { return getHeightmapPos(type, new BlockPos(x, 0, z)).getY(); }
    public void playSound(Player except, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_5594_(Player except, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, p, sound, source, volume, pitch); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { playSound(except, x, y, z, sound, source, volume, pitch); }
    public void addParticle(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { addParticle(particle, x, y, z, dx, dy, dz); }

    /** The 1.20.1 form: blocks break unless the interaction is NONE; the calculator has no say here. Only a server level explodes. */
    public Explosion explode(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion e = new Explosion(this, source, damage != null ? damage : damageSources().explosion(source, null), x, y, z, radius, fire, interaction != ExplosionInteraction.NONE);
        if (!isClientSide) e.explode();
        return e;
    }
    public Explosion m_254877_(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) { return explode(source, damage, calculator, x, y, z, radius, fire, interaction); }
    public enum ExplosionInteraction { NONE, TNT }

    /** Forge's EntityJoinLevelEvent is posted as the entity joins; a canceled one keeps it out. */
    public boolean addFreshEntity(Entity e) {
        if (e.isRemoved()) return false;
        e.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.put(e.getId(), e); e.onAddedToLevel(); return true;
    }
    public boolean m_7967_(Entity e) { return addFreshEntity(e); }
    /** Forge's widening of the entity search for large entities; the stand-in's queries by box look at every entity anyway. */
    public void increaseMaxEntityRadius(double radius) { maxEntityRadius = Math.max(maxEntityRadius, radius); }
    public double getMaxEntityRadius() { return maxEntityRadius; }
    public void removeEntity(Entity e) { entities.remove(e.getId()); }
    public Entity getEntity(int id) { return entities.get(id); }
    public Entity m_6815_(int id) { return getEntity(id); }
    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities.values()); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntities(except, box, filter); }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return getEntitiesOfClass(type, box, filter); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> e.isAlive()); }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return getEntitiesOfClass(type, box); }
    /** The level's players. */
    public List<? extends Player> players() { List<Player> out = new ArrayList<>(); for (Entity e : entities.values()) if (e instanceof Player p) out.add(p); return out; }
    public List<? extends Player> m_6907_() { return players(); }
    /** The nearest player within distance of the point (any distance if it is negative), spectators left out, and creative players too if noCreative. */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean noCreative) {
        Player best = null; double bestSq = Double.MAX_VALUE;
        for (Player p : players()) { if (p.isSpectator() || noCreative && p.isCreative()) continue; double d = p.distanceToSqr(x, y, z); if ((distance < 0 || d < distance * distance) && d < bestSq) { best = p; bestSq = d; } }
        return best;
    }
    public Player m_45924_(double x, double y, double z, double distance, boolean noCreative) { return getNearestPlayer(x, y, z, distance, noCreative); }
    public Player getPlayerByUUID(java.util.UUID id) { for (Player p : players()) if (p.getUUID().equals(id)) return p; return null; }
    public Player m_46003_(java.util.UUID id) { return getPlayerByUUID(id); }

    /** The block shapes that touch the box, each placed at its block. */
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++)
            for (int y = Mth.floor(box.minY) - 1; y < Mth.ceil(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    VoxelShape s = getBlockState(p).getCollisionShape(this, p, entity == null ? net.minecraft.world.phys.shapes.CollisionContext.empty() : net.minecraft.world.phys.shapes.CollisionContext.of(entity));
                    if (s.isEmpty()) continue;
                    VoxelShape placed = s.move(x, y, z);
                    if (placed.toAabbs().stream().anyMatch(b -> b.intersects(box))) out.add(placed);
                }
        return out;
    }
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) { return getBlockCollisions(entity, box); }
    /** The solid entities that touch the box, each as its collision shapes. */
    /**
     * Where a mod's mixin on getEntityCollisions lands. The stand-in weaves no mixins, so a run
     * that has one sets the mod's method here, as the mixin would call it.
     */
    public static EntityCollisions entityCollisionsMixin;
    public interface EntityCollisions { List<VoxelShape> shapes(Level level, Entity entity, AABB box); }
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        if (entityCollisionsMixin != null) return entityCollisionsMixin.shapes(this, entity, box);
        List<VoxelShape> out = new ArrayList<>();
        for (Entity e : getEntities(entity, box.inflate(1.0E-7), e -> e.canBeCollidedWith() && (entity == null || !entity.isPassengerOfSameVehicle(e)))) out.add(net.minecraft.world.phys.shapes.Shapes.create(e.getBoundingBox()));
        return out;
    }
    public boolean noCollision(Entity entity, AABB box) {
        if (getBlockCollisions(entity, box).iterator().hasNext()) return false;
        return getEntityCollisions(entity, box).stream().noneMatch(s -> s.toAabbs().stream().anyMatch(b -> b.intersects(box)));
    }
    public boolean m_45756_(Entity entity, AABB box) { return noCollision(entity, box); }
    public boolean noCollision(AABB box) { return noCollision(null, box); }
    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    /** Walks the blocks along the segment in order and returns the first block or fluid shape it enters. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), b = ctx.getTo();
        int x = Mth.floor(a.x), y = Mth.floor(a.y), z = Mth.floor(a.z);
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), tdy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy), tdz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.x : a.x - x) * tdx, ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.y : a.y - y) * tdy, tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.z : a.z - z) * tdz;
        while (true) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = getBlockState(p);
            BlockHitResult hb = ctx.getBlockShape(s, this, p).clip(a, b, p), hf = ctx.getFluidShape(s.getFluidState(), this, p).clip(a, b, p);
            BlockHitResult hit = hb == null ? hf : hf == null ? hb : a.distanceToSqr(hb.getLocation()) <= a.distanceToSqr(hf.getLocation()) ? hb : hf;
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx <= ty && tx <= tz) { x += sx; tx += tdx; } else if (ty <= tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        Vec3 d = a.subtract(b);
        return BlockHitResult.miss(b, nearest(d), BlockPos.containing(b));
    }
    public BlockHitResult m_45547_(ClipContext ctx) { return clip(ctx); }
    private static Direction nearest(Vec3 d) { double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z); return ax >= ay && ax >= az ? (d.x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (d.y > 0 ? Direction.UP : Direction.DOWN) : (d.z > 0 ? Direction.SOUTH : Direction.NORTH); }
}

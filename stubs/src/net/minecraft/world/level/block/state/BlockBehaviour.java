// A stand-in for Minecraft's BlockBehaviour, written for this project. Each hook the mod may
// override under its 1.20.1 id (m_5940_ and the rest) is what the stand-in calls; its default
// calls the Mojang-named member, which holds the base work.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }
    protected abstract MapCodec<? extends Block> codec();
    /**
     * This codec stores nothing and decodes to a new block built from default Properties, where
     * Minecraft's codec carries the block's properties.
     */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    /**
     * A block marked air() gets an empty shape here; Minecraft's base gives a full cube, and only
     * its air block class overrides that.
     */
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.isAir() ? Shapes.empty() : Shapes.block(); }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return getShape(state, level, pos, ctx); }
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.empty(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return getCollisionShape(state, level, pos, ctx); }
    /** What blocks a camera's view: the collision shape. */
    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return m_5939_(state, level, pos, ctx); }
    /**
     * A block without canOcclude gives an empty occlusion shape here; Minecraft's base method
     * returns the shape whatever canOcclude is.
     */
    public VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return properties.canOcclude ? m_5940_(state, level, pos, CollisionContext.empty()) : Shapes.empty(); }
    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    public RenderShape m_7514_(BlockState state) { return getRenderShape(state); }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public FluidState m_5888_(BlockState state) { return getFluidState(state); }

    /** The 1.20.1 use, with the hand; its base is the 1.21 use without an item, which only the main hand reaches. */
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return hand == InteractionHand.MAIN_HAND ? useWithoutItem(state, level, pos, player, hit) : InteractionResult.PASS; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return use(state, level, pos, player, hand, hit); }
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    /** The menu the block opens, if any. */
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return getMenuProvider(state, level, pos); }
    /** A block event the level runs for this block (Level.blockEvent); true if handled. */
    public boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }

    /** The state turned as a structure turns; a block without a direction stays as it is. */
    public BlockState rotate(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return rotate(state, rotation); }
    public BlockState mirror(BlockState state, Mirror mirror) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return mirror(state, mirror); }

    /** The block at pos took state's place of oldState (server side). */
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) { onPlace(state, level, pos, oldState, moving); }
    /** state gave way to newState at pos (server side): a different block takes the block entity with it. */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) { if (!state.is(newState.getBlock())) level.removeBlockEntity(pos); }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) { onRemove(state, level, pos, newState, moving); }
    /** A neighbour at from changed (flag 1 of setBlock). */
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) {}
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) { neighborChanged(state, level, pos, from, fromPos, moving); }
    /** The state this block takes once the neighbour on side direction became neighbor; air breaks it. */
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return updateShape(state, direction, neighbor, level, pos, neighborPos); }
    /** A tick the block asked for (LevelAccessor.scheduleTick) has come. */
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { tick(state, level, pos, random); }

    /**
     * Carries only strength, tool need, collision, occlusion, air, replaceability, loot, light and
     * push reaction; Minecraft's also holds map colour, sound, friction, random ticking and more,
     * whose setters are absent here.
     */
    public static class Properties {
        float destroyTime, explosionResistance; boolean requiresTool, hasCollision = true, canOcclude = true, air, replaceable, noLoot;
        ToIntFunction<BlockState> light = s -> 0; PushReaction pushReaction = PushReaction.NORMAL;
        public static Properties of() { return new Properties(); }
        public static Properties m_284310_() { return of(); }
        public static Properties ofFullCopy(BlockBehaviour b) { Properties o = b.properties, p = new Properties(); p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.requiresTool = o.requiresTool; p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.air = o.air; p.replaceable = o.replaceable; p.noLoot = o.noLoot; p.light = o.light; p.pushReaction = o.pushReaction; return p; }
        /** The 1.20.1 name of ofFullCopy. */
        public static Properties copy(BlockBehaviour b) { return ofFullCopy(b); }
        public static Properties m_60926_(BlockBehaviour b) { return copy(b); }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties m_60913_(float destroy, float resistance) { return strength(destroy, resistance); }
        public Properties strength(float both) { return strength(both, both); }
        public Properties m_60978_(float both) { return strength(both); }
        public Properties instabreak() { return strength(0); }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties noLootTable() { noLoot = true; return this; }
        public Properties m_222994_() { return noLootTable(); }
        public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { return lightLevel(f); }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties m_278166_(PushReaction r) { return pushReaction(r); }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties m_60955_() { return noOcclusion(); }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60910_() { return noCollission(); }
        public Properties air() { air = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties m_280170_() { return replaceable(); }
        public float destroyTime() { return destroyTime; }
        public float explosionResistance() { return explosionResistance; }
        public boolean requiresTool() { return requiresTool; }
        public boolean isAir() { return air; }
        public boolean isReplaceable() { return replaceable; }
        public boolean dropsNothing() { return noLoot; }
        public int lightEmission(BlockState s) { return light.applyAsInt(s); }
        public PushReaction getPushReaction() { return pushReaction; }
    }
}

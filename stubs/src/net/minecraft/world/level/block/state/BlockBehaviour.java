// A stand-in for Minecraft's BlockBehaviour, written for this project.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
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
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.isAir() ? Shapes.empty() : Shapes.block(); }
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.hasCollision ? getShape(state, level, pos, ctx) : Shapes.empty(); }
    public VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return properties.canOcclude ? getShape(state, level, pos, CollisionContext.empty()) : Shapes.empty(); }
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    public static class Properties {
        float destroyTime, explosionResistance; boolean requiresTool, hasCollision = true, canOcclude = true, air, replaceable, noLoot;
        ToIntFunction<BlockState> light = s -> 0; PushReaction pushReaction = PushReaction.NORMAL;
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour b) { Properties o = b.properties, p = new Properties(); p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.requiresTool = o.requiresTool; p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.air = o.air; p.replaceable = o.replaceable; p.noLoot = o.noLoot; p.light = o.light; p.pushReaction = o.pushReaction; return p; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties instabreak() { return strength(0); }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties noLootTable() { noLoot = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties air() { air = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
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

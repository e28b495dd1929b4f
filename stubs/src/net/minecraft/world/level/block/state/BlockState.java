// A stand-in for Minecraft's BlockState, written for this project.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block; private final Map<Property<?>, Comparable<?>> values; private final StateDefinition<?, ?> definition;
    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) { this.block = block; this.values = values; this.definition = definition; }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean m_60713_(Block b) { return is(b); }
    public boolean isAir() { return block.properties().isAir(); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { Comparable<?> v = values.get(p); if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block); return (T) v; }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(); definition.getProperties().forEach(q -> m.put(q, q == p ? value : values.get(q)));
        return definition.with(m);
    }
    public <T extends Comparable<T>> BlockState cycle(Property<T> p) { java.util.List<T> all = p.getPossibleValues(); return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size())); }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public FluidState m_60819_() { return getFluidState(); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.getShape(this, level, pos, ctx); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.getCollisionShape(this, level, pos, ctx); }
    public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return block.getOcclusionShape(this, level, pos); }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime(); }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresTool(); }
    public int getLightEmission() { return block.properties().lightEmission(this); }
    public boolean canBeReplaced() { return isAir() || block.properties().isReplaceable(); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString()); }
}

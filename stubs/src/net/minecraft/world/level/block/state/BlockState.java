// A stand-in for Minecraft's BlockState, written for this project. It plays the roles of
// StateHolder and BlockStateBase too, so their 1.20.1 ids are here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block; private final Map<Property<?>, Comparable<?>> values; private final StateDefinition<?, ?> definition;
    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) { this.block = block; this.values = values; this.definition = definition; }
    public Block getBlock() { return block; }
    public Block m_60734_() { return getBlock(); }
    public boolean is(Block b) { return block == b; }
    public boolean m_60713_(Block b) { return is(b); }
    public boolean isAir() { return block.properties().isAir(); }
    public boolean m_60795_() { return isAir(); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    public boolean m_61138_(Property<?> p) { return hasProperty(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { Comparable<?> v = values.get(p); if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block); return (T) v; }
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { return getValue(p); }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> m = new java.util.LinkedHashMap<>(); definition.getProperties().forEach(q -> m.put(q, q == p ? value : values.get(q)));
        return definition.with(m);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) { return setValue(p, value); }
    public <T extends Comparable<T>> BlockState cycle(Property<T> p) { java.util.List<T> all = p.getPossibleValues(); return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size())); }
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> p) { return cycle(p); }
    public FluidState getFluidState() { return block.m_5888_(this); }
    public FluidState m_60819_() { return getFluidState(); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.m_5940_(this, level, pos, ctx); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.m_5939_(this, level, pos, ctx); }
    public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return block.getVisualShape(this, level, pos, ctx); }
    public VoxelShape m_60771_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return getVisualShape(level, pos, ctx); }
    public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) { return block.getOcclusionShape(this, level, pos); }
    /**
     * Whether the block's collision shape covers the whole of its face on that side, so that
     * something can stand or hang on it.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // This stub works the answer out from the collision shape on every call, testing the
        // centre of each cell that the boxes' edges cut the face into. Minecraft caches it per
        // state and goes by the block's support shape, which a block may set apart from its
        // collision shape.
        int axis = face.getAxis().ordinal(), u = (axis + 1) % 3, v = (axis + 2) % 3; boolean positive = face.getStepX() + face.getStepY() + face.getStepZ() > 0;
        List<double[]> rects = new ArrayList<>(); TreeSet<Double> us = new TreeSet<>(List.of(0.0, 1.0)), vs = new TreeSet<>(List.of(0.0, 1.0));
        for (AABB b : getCollisionShape(level, pos).toAabbs()) {
            double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
            if (positive ? hi[axis] < 1 : lo[axis] > 0) continue;
            rects.add(new double[]{lo[u], lo[v], hi[u], hi[v]});
            for (double d : new double[]{lo[u], hi[u]}) if (d > 0 && d < 1) us.add(d);
            for (double d : new double[]{lo[v], hi[v]}) if (d > 0 && d < 1) vs.add(d);
        }
        Double[] ua = us.toArray(new Double[0]), va = vs.toArray(new Double[0]);
        for (int i = 0; i + 1 < ua.length; i++) for (int j = 0; j + 1 < va.length; j++) {
            double mu = (ua[i] + ua[i + 1]) / 2, mv = (va[j] + va[j + 1]) / 2; boolean covered = false;
            for (double[] r : rects) if (r[0] <= mu && mu <= r[2] && r[1] <= mv && mv <= r[3]) { covered = true; break; }
            if (!covered) return false;
        }
        return true;
    }
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return isFaceSturdy(level, pos, face); }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime(); }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresTool(); }
    public int getLightEmission() { return block.properties().lightEmission(this); }
    public boolean canBeReplaced() { return isAir() || block.properties().isReplaceable(); }
    /** Whether a block being placed may take this one's cell. */
    public boolean canBeReplaced(BlockPlaceContext context) { return canBeReplaced(); }
    /**
     * Both forms ignore the place context here, whereas Minecraft's check also looks at the held
     * item, so that a block is not replaced by its own item.
     */
    public boolean m_60629_(BlockPlaceContext context) { return canBeReplaced(context); }
    /** A player's use with the main hand: the block's 1.20.1 use hook, whose base is the 1.21 useWithoutItem. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.m_6227_(this, level, hit.getBlockPos(), player, InteractionHand.MAIN_HAND, hit); }
    public MenuProvider getMenuProvider(Level level, BlockPos pos) { return block.m_7246_(this, level, pos); }
    public boolean triggerEvent(Level level, BlockPos pos, int id, int param) { return block.triggerEvent(this, level, pos, id, param); }
    /**
     * The values map prints the Java way, in no set order, with braces and enum constant names.
     * Minecraft lists property=serializedName pairs in square brackets, sorted by property name.
     */
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString()); }
}

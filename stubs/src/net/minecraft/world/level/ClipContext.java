// A stand-in for Minecraft's ClipContext, written for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds a ray's endpoints and picks which block shape (collision, visual or outline) and which
 * fluids a clip tests.
 */
public class ClipContext {
    private final Vec3 from, to; private final Block block; private final Fluid fluid; private final CollisionContext context;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity); }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return switch (block) { case COLLIDER -> state.getCollisionShape(level, pos, context); case VISUAL -> state.getVisualShape(level, pos, context); case OUTLINE -> state.getShape(level, pos, context); }; }
    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) { return fluid.canPick(state) ? state.getShape(level, pos) : net.minecraft.world.phys.shapes.Shapes.empty(); }
    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;
        public boolean canPick(FluidState s) { return switch (this) { case NONE -> false; case SOURCE_ONLY -> s.isSource(); case ANY -> !s.isEmpty(); case WATER -> s.is(net.minecraft.tags.FluidTags.WATER); }; }
    }
}

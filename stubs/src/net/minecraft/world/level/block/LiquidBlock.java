// A stand-in for Minecraft's LiquidBlock, written for this project: a source block of its fluid,
// with no collision.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;
    public LiquidBlock(Fluid fluid, Properties properties) { super(properties.noCollission().replaceable().strength(100).noLootTable()); this.fluid = fluid; }
    @Override public FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
    @Override public net.minecraft.world.phys.shapes.VoxelShape getShape(BlockState s, net.minecraft.world.level.BlockGetter l, net.minecraft.core.BlockPos p, net.minecraft.world.phys.shapes.CollisionContext c) { return net.minecraft.world.phys.shapes.Shapes.empty(); }
}

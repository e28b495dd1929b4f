// A stand-in for Minecraft's FluidState, written for this project: empty, or a source of a fluid
// whose surface stands 8/9 up its block unless the same fluid lies above.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class FluidState {
    private final Fluid fluid; private final boolean source;
    FluidState(Fluid fluid, boolean source) { this.fluid = fluid; this.source = source; }
    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean m_76178_() { return isEmpty(); }
    public boolean isSource() { return source && !isEmpty(); }
    public boolean m_76170_() { return isSource(); }
    public boolean is(TagKey<Fluid> tag) { return fluid.is(tag); }
    public boolean m_205070_(TagKey<Fluid> tag) { return is(tag); }
    public boolean is(Fluid f) { return fluid == f; }
    public int getAmount() { return isEmpty() ? 0 : 8; }
    public float getHeight(BlockGetter level, BlockPos pos) { return isEmpty() ? 0 : level.getFluidState(pos.above()).getType().isSame(fluid) ? 1f : getOwnHeight(); }
    public float getOwnHeight() { return getAmount() / 9f; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return isEmpty() ? Shapes.empty() : Shapes.box(0, 0, 0, 1, getHeight(level, pos), 1); }
}

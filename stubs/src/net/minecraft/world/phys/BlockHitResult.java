// A stand-in for Minecraft's BlockHitResult, written for this project.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction; private final BlockPos pos; private final boolean miss, inside;
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos, inside); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) { super(location); this.miss = miss; this.direction = direction; this.pos = pos; this.inside = inside; }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos, false); }
    public BlockPos getBlockPos() { return pos; }
    public BlockPos m_82425_() { return getBlockPos(); }
    public Direction getDirection() { return direction; }
    public boolean isInside() { return inside; }
    public boolean m_82436_() { return isInside(); }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}

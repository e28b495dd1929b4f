// A stand-in for Minecraft's StairBlock, written for this project: a bottom slab and, on the side
// it faces, the upper step.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The state holds only FACING, so this is always a straight bottom stair; Minecraft's also has
 * HALF, SHAPE and WATERLOGGED and takes a base state.
 */
public class StairBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING, f_56841_ = FACING;
    public StairBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        VoxelShape step = switch (state.getValue(FACING)) { case NORTH -> box(0, 8, 0, 16, 16, 8); case SOUTH -> box(0, 8, 8, 16, 16, 16); case WEST -> box(0, 8, 0, 8, 16, 16); default -> box(8, 8, 0, 16, 16, 16); };
        return Shapes.or(box(0, 0, 0, 16, 8, 16), step);
    }
}

// A stand-in for Minecraft's DoorBlock, written for this project: a two-block door whose halves
// keep the same facing, hinge and open state. Its panel is 3/16 thick: closed, it lies against
// the side opposite its facing; open, it has swung about its hinge to lie along the hinge side.
// The stand-in has no redstone, so a door moves only through setOpen.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING, f_52726_ = FACING;
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN, f_52727_ = OPEN;
    public static final EnumProperty<DoorHingeSide> HINGE = BlockStateProperties.DOOR_HINGE, f_52728_ = HINGE;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF, f_52730_ = HALF;
    private final BlockSetType type;

    public DoorBlock(Properties properties, BlockSetType type) {
        super(properties); this.type = type;
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(OPEN, false).setValue(HINGE, DoorHingeSide.LEFT).setValue(POWERED, false).setValue(HALF, DoubleBlockHalf.LOWER));
    }
    public BlockSetType type() { return type; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(HALF, FACING, OPEN, HINGE, POWERED); }
    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.getValue(FACING);
        Direction side = !state.getValue(OPEN) ? facing.getOpposite() : state.getValue(HINGE) == DoorHingeSide.RIGHT ? facing.getClockWise() : facing.getCounterClockWise();
        return switch (side) { case NORTH -> box(0, 0, 0, 16, 16, 3); case SOUTH -> box(0, 0, 13, 16, 16, 16); case WEST -> box(0, 0, 0, 3, 16, 16); default -> box(13, 0, 0, 16, 16, 16); };
    }
    /** Opens or shuts both halves (flags 10: clients told, no neighbour updates); a door already so, or no longer this door, is left alone. */
    public void setOpen(Entity who, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.is(this) || state.getValue(OPEN) == open) return;
        level.setBlock(pos, state.setValue(OPEN, open), 10);
        BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        BlockState partner = level.getBlockState(other);
        if (partner.is(this) && partner.getValue(HALF) != state.getValue(HALF)) level.setBlock(other, partner.setValue(OPEN, open), 10);
    }
    public void m_153165_(Entity who, Level level, BlockState state, BlockPos pos, boolean open) { setOpen(who, level, state, pos, open); }
}

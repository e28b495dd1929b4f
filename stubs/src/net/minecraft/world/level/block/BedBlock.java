// A stand-in for Minecraft's BedBlock, written for this project: a foot and a head block, 9/16
// high, of one colour. The stand-in's bed keeps no block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART, f_49440_ = PART;
    public static final BooleanProperty OCCUPIED = BlockStateProperties.OCCUPIED;
    private final DyeColor color;
    public BedBlock(DyeColor color, Properties properties) { super(properties); this.color = color; registerDefaultState(defaultBlockState().setValue(PART, BedPart.FOOT).setValue(OCCUPIED, false)); }
    public DyeColor getColor() { return color; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING, PART, OCCUPIED); }
    /** Using either half sleeps in the bed's head, if the night and a free bed allow it. */
    @Override public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.CONSUME;
        // Minecraft's bed explodes where the dimension forbids sleep and first tries to wake a
        // villager in an occupied bed; this stub does neither.
        if (state.getValue(PART) != BedPart.HEAD) { pos = pos.relative(state.getValue(FACING)); state = level.getBlockState(pos); if (!state.is(this)) return InteractionResult.CONSUME; }
        if (state.getValue(OCCUPIED)) player.displayClientMessage(Component.translatable("block.minecraft.bed.occupied"), true);
        else if (player instanceof ServerPlayer sp) sp.startSleepInBed(pos);
        return InteractionResult.SUCCESS;
    }
    /**
     * One solid 16x9x16 slab for every state, whereas Minecraft's bed shape has legs cut out and
     * depends on facing and part.
     */
    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return box(0, 0, 0, 16, 9, 16); }
}

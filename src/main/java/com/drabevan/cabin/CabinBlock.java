/*
 * Cabin fixture block whose behaviour is set by an integer action fixed at construction. Every
 * action is unbreakable and immovable, takes iron's other properties, and stores a horizontal
 * facing plus a lit flag. Action 3 gives off light while lit, and action 2 has a partial shape and
 * no occlusion. On the server, right-clicking an action 1 or 2 block hands the player to
 * CabinService.requestExit, while actions 0 and 3 ignore clicks.
 */
package com.drabevan.cabin;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CabinBlock extends Block {
    /**
     * A destroy time of -1 makes the block unbreakable by players, and PushReaction.BLOCK stops
     * pistons from moving it. The light function reads LIT, so the light level is 15 only for
     * action 3 in a lit state and 0 for every other block. The default state faces north and
     * starts lit.
     */
    private final int action; public CabinBlock(int action){super(properties(action).strength(-1,3600000).noLootTable().lightLevel(s->action==3&&s.getValue(LIT)?15:0).pushReaction(PushReaction.BLOCK));this.action=action;registerDefaultState(stateDefinition.any().setValue(FACING,Direction.NORTH).setValue(LIT,true));}
    /**
     * The way the console faces, and whether the light is on (night mode turns it off).
     */
    public static final DirectionProperty FACING=BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty LIT=BlockStateProperties.LIT;
    /**
     * Block's constructor calls this before the default state is set, so FACING and LIT must be
     * added here or setValue in the constructor would fail.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState> builder){builder.add(FACING,LIT);}
    @Override protected MapCodec<? extends Block> codec(){return simpleCodec(properties->new CabinBlock(0));}
    /**
     * Action 2 also drops occlusion, so faces behind its partial shape still render.
     */
    private static BlockBehaviour.Properties properties(int action){var props=BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK);return action==2 ? props.noOcclusion() : props;}
    /**
     * In sixteenths of a block, the action 2 shape is a base over x 1 to 15, y 0 to 8 and z 2 to
     * 14, an upper block over y 8 to 13 and z 5 to 13, and a ledge over y 8 to 10 and z 2 to 6.
     */
    @Override public VoxelShape getShape(BlockState state,BlockGetter level,BlockPos pos,CollisionContext context){if(action!=2)return super.getShape(state,level,pos,context);return Shapes.or(Block.box(1,0,2,15,8,14),Block.box(2,8,5,14,13,13),Block.box(3,8,2,13,10,6));}
    @Override public VoxelShape getOcclusionShape(BlockState state,BlockGetter level,BlockPos pos){return action==2?Shapes.empty():super.getOcclusionShape(state,level,pos);}
    /**
     * pilot is true for action 2, and emergency is true only for a sneaking player on action 1.
     * The client returns success so the hand swings, while the server returns consume.
     */
    @Override public InteractionResult useWithoutItem(BlockState state,Level level,BlockPos pos,Player player,BlockHitResult hit){if(action==0||action==3)return InteractionResult.PASS;if(player instanceof ServerPlayer serverPlayer)CabinService.requestExit(serverPlayer,action==2,action==1&&player.isShiftKeyDown());return InteractionResult.sidedSuccess(level.isClientSide);}
    /**
     * Forge asks this before an entity such as a mob destroys the block, and returning false
     * refuses every entity.
     */
    @Override public boolean canEntityDestroy(BlockState state,BlockGetter level,BlockPos pos,Entity entity){return false;}
}

/*
 * Defines a directional station block in three kinds, each owning a CabinStationBlockEntity that
 * it creates and ticks through that entity's static tick. A main-hand use on the server opens the
 * entity's menu and writes the position and the Kind ordinal into the buffer, which
 * CabinStationMenu's buffer constructor reads back. When the block is replaced by a different
 * block it drops the entity's supplies container. Rotation and mirroring only rewrite FACING. Each
 * block instance has one fixed Kind.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class CabinStationBlock extends BaseEntityBlock {
	/**
	 * Ordinals are sent to the client when the screen opens, so the order of these constants is
	 * part of that exchange.
	 */
	public enum Kind { MEDICAL, NAVIGATION, ENGINEERING }

	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	/**
	 * Fixed per block instance; CabinStationBlockEntity.kind() reads it back by casting its
	 * state's block to this class.
	 */
	public final Kind kind;

	public CabinStationBlock(Kind stationKind) {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60978_(3.5f).m_60955_());
		kind = stationKind;
		// NORTH is only the default; placement replaces it with a facing taken from the placement
		// context.
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// FACING has to be added to the builder here for the constructor's default state and the
		// placement state to carry it.
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The box runs from 1 to 15 on X and Z and from 0 to 16 on Y, a full-height column inset
		// by one unit on each horizontal side, the same for every facing.
		return Block.m_49796_(1.0, 0.0, 1.0, 15.0, 16.0, 15.0);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CabinStationBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The ticker is returned only for the CABIN_STATION type; the lambda forwards every tick
		// to the static tick, which splits client and server work itself.
		return m_152132_(type, ModBlockEntities.CABIN_STATION.get(),
				(tickLevel, tickPos, tickState, tickBlockEntity) -> CabinStationBlockEntity.tick(tickLevel, tickPos, tickState, tickBlockEntity));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Off-hand uses pass, so a single click is not handled a second time for the other hand.
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}
		if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof CabinStationBlockEntity blockEntity) {
			// The client menu reads the position and the station kind back in this order
			NetworkHooks.openScreen(serverPlayer, blockEntity, buffer -> {
				buffer.m_130064_(pos);
				// The reading side clamps this ordinal to 0..2, so reordering or adding Kind
				// constants changes the kind the client shows.
				buffer.m_130130_(kind.ordinal());
			});
		}
		// The returned result depends only on the level's side flag, not on whether a screen
		// opened, so a missing block entity yields the same result.
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// Supplies drop only when the new state belongs to another block; a state change that
		// keeps this block, such as a new FACING, keeps the inventory.
		if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof CabinStationBlockEntity blockEntity) {
			Containers.m_19002_(level, pos, blockEntity.supplies);
		}
		super.m_6810_(state, level, pos, newState, moving);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		// A mirror is converted into the rotation it implies for the current facing, then applied
		// through the rotation method above.
		return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
	}
}

/*
 * Turns an unbreakable, dim-lit console block into the entry point for the carrier bay screen. On
 * a main-hand click on the server, it finds the clicking player's cabin, asks the cabin links for
 * the ship tied to that cabin and this block position, and opens the bay controls with this block
 * as the terminal, or sends a "sonar_offline" message when no ship is found.
 */
package com.drabevan.carrier;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinLinks;
import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/** Console that opens the bay controls of the carrier linked to the player's cabin. */
public final class CarrierTerminalBlock extends HorizontalDirectionalBlock {
	public CarrierTerminalBlock() {
		// A strength of -1 makes the block unbreakable, the huge blast resistance ignores
		// explosions, and every state emits light level 5.
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(-1.0F, 3_600_000.0F)
				.m_60955_().m_60953_(state -> 5));
		// Placed consoles face north unless something sets the facing.
		m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_);
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// Off-hand clicks pass so one click does not open the screen twice.
		if (hand != InteractionHand.MAIN_HAND)
			return InteractionResult.PASS;
		if (player instanceof ServerPlayer p) {
			CabinData.Entry room = CabinService.room(p);
			SubmarineEntity carrier = room == null ? null : CabinLinks.ship((ServerLevel) level,
					room.id, pos);
			if (carrier != null)
				CarrierBay.open(p, carrier, pos);
			else
				CarrierBay.tell(p, "sonar_offline");
		}
		// Both sides report the click as handled, with the side-dependent success result.
		return InteractionResult.m_19078_(level.f_46443_);
	}
}

/*
 * Places a rescue helicopter entity on top of the block the player uses it on. Use is refused when
 * there is no player, inside the cabin dimension, where fluid fills the spot above the block, or
 * where the helicopter would not fit. On the server a stack carrying a CabinId links the new
 * helicopter to that cabin, unless that cabin's entry is already active. The stack is shrunk only
 * after the level accepts the entity.
 */
package com.drabevan.item;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public final class HelicopterItem extends Item {
	public HelicopterItem() {
		// Stacks are capped at one helicopter each.
		super(new Properties().m_41487_(1));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Player player = context.m_43723_();
		if (player == null || context.m_43725_().m_46472_() == CabinService.DIMENSION) return InteractionResult.FAIL;
		HelicopterEntity ship = ModEntities.RESCUE_HELICOPTER.get().m_20615_(context.m_43725_());
		if (ship == null) return InteractionResult.FAIL;
		// The helicopter stands in the block space directly above the clicked block, and that
		// space must hold no fluid.
		BlockPos at = context.m_8083_().m_7494_();
		if (!context.m_43725_().m_6425_(at).m_76178_()) return InteractionResult.FAIL;
		// The base height is the clicked block's y plus the top of its collision shape; a full
		// block at y=64 gives 65, and a bottom slab gives 64.5.
		double y = context.m_8083_().m_123342_() + context.m_43725_().m_8055_(context.m_8083_()).m_60812_(context.m_43725_(), context.m_8083_()).m_83297_(Direction.Axis.Y);
		// A block with no collision shape can give a non-finite top, so it is rejected here.
		if (!Double.isFinite(y)) return InteractionResult.FAIL;
		// The helicopter is centred on the block column, lowered by a fixed offset from the
		// surface height, and turned to the player's yaw.
		ship.m_6034_(at.m_123341_()+.5, y-.40800000000000014+0.06, at.m_123343_()+.5); ship.m_146922_(player.m_146908_());
		ship.restoreItem(context.m_43722_());
		if (!ship.canFit(ship.m_20185_(),ship.m_20186_(),ship.m_20189_(),ship.m_146908_(),player)) return InteractionResult.FAIL;
		if (player instanceof ServerPlayer sp) {
			ItemStack stack = context.m_43722_();
			// A cabin whose entry is still active already has a helicopter, so a second copy is
			// refused and the stack is kept.
			if (ItemData.has(stack) && ItemData.get(stack).m_128403_("CabinId")) {
				UUID id = ItemData.get(stack).m_128342_("CabinId");
				CabinData.Entry e = CabinData.get(sp.f_8924_).entries.get(id);
				if (e != null && e.active) { CabinService.tell(sp, "duplicate"); return InteractionResult.FAIL; }
				ship.setCabinId(id);
			}
			if (stack.has(DataComponents.CUSTOM_NAME)) ship.m_6593_(stack.m_41786_());
			if (!context.m_43725_().m_7967_(ship)) return InteractionResult.FAIL;
			CabinData.get(sp.f_8924_).ensure(ship);
			// A creative player keeps the item, except when it carries a CabinId, so a linked
			// helicopter cannot be duplicated.
			if (!player.m_150110_().f_35937_ || (ItemData.has(stack) && ItemData.get(stack).m_128403_("CabinId"))) stack.m_41774_(1);
		}
		return InteractionResult.m_19078_(context.m_43725_().f_46443_);
	}
}

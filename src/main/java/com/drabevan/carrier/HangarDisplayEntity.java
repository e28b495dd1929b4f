/*
 * Runs the root block entity of a hangar display: it stores the cabin it is bound to, finds that
 * cabin's ship, and keeps the display parts' PRESENT flags in step with whether the ship's bay
 * holds the matching craft. The server ticker refreshes the parts once a second, and only while a
 * player is within 20 blocks. Clicking the display opens the bay controls through a carrier
 * terminal expected at a fixed spot beside the root, and only when that block is really there.
 */
package com.drabevan.carrier;

import com.drabevan.cabin.CabinLinks;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModBlocks;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Root of a hangar display; updates its parts and opens the nearby carrier terminal. */
public final class HangarDisplayEntity extends BlockEntity {
	private UUID cabin;
	public SubmarineEntity preview;

	public HangarDisplayEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.HANGAR_DISPLAY.get(), pos, state);
	}

	public void bind(UUID id) {
		cabin = id;
		// Marking the entity changed lets the new binding be saved.
		m_6596_();
	}

	public SubmarineEntity ship() {
		// Returns null on the client, where no ship lookup is done.
		return f_58857_ instanceof ServerLevel server ? CabinLinks.ship(server, cabin, f_58858_) : null;
	}

	public void open(ServerPlayer p) {
		SubmarineEntity carrier = ship();
		if (carrier == null)
			return;
		// The terminal sits 4 blocks along X from the root and at the same height, 3 blocks back
		// along Z for craft 0 or 4 blocks forward for craft 1.
		BlockPos terminal = new BlockPos(f_58858_.m_123341_() + 4, f_58858_.m_123342_(),
				f_58858_.m_123343_() + (m_58900_().m_61143_(HangarDisplayBlock.CRAFT) == 0 ? -3 : 4));
		if (f_58857_.m_8055_(terminal).m_60713_(ModBlocks.CARRIER_TERMINAL.get()))
			CarrierBay.open(p, carrier, terminal);
	}

	public static void tick(Level level, BlockPos pos, BlockState state, HangarDisplayEntity e) {
		// Refreshes only once every 20 game ticks.
		if (level.m_46467_() % 20L != 0L || level.m_45924_(pos.m_123341_() + 0.5D, pos.m_123342_(),
				pos.m_123343_() + 0.5D, 20D, false) == null)
			return;
		e.refresh(e.ship());
	}

	public void refresh(SubmarineEntity sub) {
		int craft = m_58900_().m_61143_(HangarDisplayBlock.CRAFT);
		// The craft index doubles as the bay slot index: slot 0 for the helicopter, slot 1 for the
		// submarine.
		boolean present = sub != null && !sub.bay.inventory.m_8020_(craft).m_41619_();
		for (int part = 0; part < 180; part++) {
			if (!HangarDisplayBlock.occupies(craft, part))
				continue;
			BlockPos at = f_58858_.m_121955_(HangarDisplayBlock.offset(part));
			// Parts in unloaded chunks are skipped rather than loaded.
			if (!f_58857_.m_46805_(at))
				continue;
			BlockState old = f_58857_.m_8055_(at);
			// Only parts that still belong to this display and craft, and whose flag actually
			// differs, are rewritten; flag 3 notifies neighbours and sends the change to clients.
			if (old.m_60713_(ModBlocks.HANGAR_DISPLAY.get()) && old.m_61143_(HangarDisplayBlock.PART) == part
					&& old.m_61143_(HangarDisplayBlock.CRAFT) == craft
					&& old.m_61143_(HangarDisplayBlock.PRESENT) != present)
				f_58857_.m_7731_(at, old.m_61124_(HangarDisplayBlock.PRESENT, present), 3);
		}
	}

	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		// An unbound display saves no Cabin tag, and loading clears the binding when the tag is
		// missing.
		if (cabin != null)
			tag.m_128362_("Cabin", cabin);
	}

	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		cabin = tag.m_128403_("Cabin") ? tag.m_128342_("Cabin") : null;
	}

	public AABB getRenderBoundingBox() {
		// The model drawn from the root reaches beyond its block, so the render box is widened to
		// keep the model visible when the root itself is off screen.
		return new AABB(f_58858_).m_82377_(5D, 5D, 7D);
	}
}

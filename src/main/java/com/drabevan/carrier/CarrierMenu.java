/*
 * Builds the carrier bay screen: three module slots for a rescue helicopter, a mini submarine and
 * up to eight missiles, then the player's main inventory and hotbar, plus eight synced integers
 * that report bay state to the client. The server constructor wraps a live ship, and its data
 * fields read the ship's bay, speed and depth each time they are queried. The client constructor
 * gets only the entity id and an optional terminal position from the network buffer, so its ship
 * stays null and slot checks fall back to item type. Button presses arrive through action, which
 * re-checks access before passing each one to the ship's bay.
 */
package com.drabevan.carrier;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModItems;
import com.drabevan.registry.ModMenus;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Carrier bay controls with the helicopter, mini submarine and missile slots. */
public final class CarrierMenu extends AbstractContainerMenu {
	public final SubmarineEntity ship;
	public final int entityId;
	private final BlockPos terminal;
	private final Container items;
	public final ContainerData data;
	public int feedback;
	public static final List<String> FEEDBACK = List.of("bay_unavailable", "bay_stop", "bay_surface",
			"bay_opening", "bay_cancelled", "bay_blocked", "bay_water", "bay_launched", "bay_missing",
			"bay_recover_near", "bay_recovered", "bay_controls", "bay_unlinked", "missile_ammo", "missile_wait",
			"missile_fired", "bay_crew_clear", "duplicate");
	public static String feedbackKey(int code) {
		// Codes are 1-based and 0 means no message: code 1 gives "bay_unavailable", code 18 gives
		// "duplicate", and 0, negative values or anything past the list size give an empty key.
		return code > 0 && code <= FEEDBACK.size() ? FEEDBACK.get(code - 1) : "";
	}

	/**
	 * The buffer must hold the entity id as a varint, then a boolean and a block position only
	 * when that boolean is true, in the same order the server wrote them.
	 */
	public CarrierMenu(int id, Inventory inv, FriendlyByteBuf buf) {
		this(id, inv, null, buf.m_130242_(), buf.readBoolean() ? buf.m_130135_() : null,
				new SimpleContainer(3), new SimpleContainerData(8));
	}

	public CarrierMenu(int id, Inventory inv, SubmarineEntity s, BlockPos at) {
		// Each field is computed from the ship whenever it is read, so the setter does nothing.
		// Field 3 scales speed by 2000, so 0.05 blocks per tick reads as 100. Field 4 is whole
		// blocks below sea level: sea level 63 with the ship at Y 40.7 gives 22, and a ship above
		// sea level clamps to 0.
		this(id, inv, s, s.m_19879_(), at, s.bay.inventory, new ContainerData() {
			public int m_6413_(int field) {
				return switch (field) {
					case 0 -> s.bay.state(0);
					case 1 -> s.bay.state(1);
					case 2 -> s.bay.cooldown();
					case 3 -> (int) Math.round(s.measuredVelocity().m_82553_() * 2_000.0D);
					case 4 -> Math.max(0, (int) (s.m_9236_().m_5736_() - s.m_20186_()));
					case 5 -> s.bay.phase();
					case 6 -> s.bay.activeMissiles();
					// Feedback is only reported when this player's open menu belongs to this same
					// ship, so a stale or different menu reads as 0.
					case 7 -> inv.f_35978_.f_36096_ instanceof CarrierMenu menu && menu.ship == s ? menu.feedback : 0;
					default -> 0;
				};
			}

			public void m_8050_(int field, int value) {
			}

			public int m_6499_() {
				return 8;
			}
		});
	}

	private CarrierMenu(int id, Inventory inv, SubmarineEntity s, int eid, BlockPos at,
			Container slots, ContainerData d) {
		super(ModMenus.CARRIER.get(), id);
		ship = s;
		entityId = eid;
		terminal = at;
		items = slots;
		data = d;
		// The slot number is copied into a separate variable so the anonymous slot can capture it;
		// slot 0 sits at x 17, slot 1 at 44 and slot 2 at 77.
		for (int slot = 0; slot < 3; slot++) {
			int module = slot;
			m_38897_(new Slot(items, module, new int[] { 17, 44, 77 }[module], 42) {
				public boolean m_5857_(ItemStack item) {
					// With no ship, the client accepts an item only by its type; the server leaves
					// the decision to the bay inventory.
					if (ship == null)
						return item.m_150930_(module == 0 ? ModItems.RESCUE_HELICOPTER.get()
								: module == 1 ? ModItems.MINI_SUBMARINE.get() : ModItems.NAVAL_MISSILE.get());
					return CarrierMenu.this.items.m_7013_(module, item);
				}

				public boolean m_8010_(Player player) {
					// The helicopter and submarine cannot be taken out while their bay reports
					// busy; the missile slot can always be taken from.
					return ship == null || (module == 2) || !ship.bay.busy(module);
				}

				public int m_6641_() {
					return module == 2 ? 8 : 1;
				}
			});
		}
		// Player slots take menu indices 3 to 29 for the main inventory and 30 to 38 for the
		// hotbar, which the shift-click ranges depend on.
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 9; x++)
				m_38897_(new Slot(inv, x + y * 9 + 9, 104 + x * 18, 145 + y * 18));
		for (int x = 0; x < 9; x++)
			m_38897_(new Slot(inv, x, 104 + x * 18, 203));
		m_38884_(data);
	}

	/**
	 * The client always stays open. Without a terminal, the player must ride the ship as its
	 * controlling passenger. With one, the player must be within 8 blocks of its centre, the terminal
	 * block must still be there, and the player's cabin must be the ship's cabin.
	 */
	public boolean m_6875_(Player player) {
		if (ship == null)
			return true;
		if (!ship.m_6084_() || player.m_5833_())
			return false;
		if (terminal == null)
			return player.m_20202_() == ship && ship.m_146895_() == player;
		// 64 is 8 squared, measured to the centre of the terminal block.
		return player instanceof ServerPlayer sp && player.m_20275_(terminal.m_123341_() + 0.5D,
				terminal.m_123342_() + 0.5D, terminal.m_123343_() + 0.5D) <= 64.0D
				&& player.m_9236_().m_8055_(terminal).m_60713_(ModBlocks.CARRIER_TERMINAL.get())
				&& CabinService.room(sp) != null
				&& CabinService.room(sp).id.equals(ship.cabinId());
	}

	/** 1/2 launch or recover a bay, 3/4 board, 5/6 release, 7 fire a missile. */
	public void action(ServerPlayer p, int id) {
		// Access is checked again here because a button packet can arrive after the player has
		// moved away or dismounted.
		if (!m_6875_(p) || ship == null)
			return;
		switch (id) {
			case 1, 2 -> {
				int bay = id - 1;
				// Bay buttons toggle: when the bay state is 2 the press recovers the craft,
				// otherwise it asks for a launch.
				if (ship.bay.state(bay) == 2)
					ship.bay.recover(p, bay);
				else
					ship.bay.requestLaunch(p, bay);
			}
			case 3, 4 -> ship.bay.board(p, id - 3);
			case 5, 6 -> ship.bay.release(p, id - 5);
			case 7 -> ship.bay.fire(p);
		}
	}

	public ItemStack m_7648_(Player player, int index) {
		if (index < 0 || index >= f_38839_.size())
			return ItemStack.f_41583_;
		Slot slot = f_38839_.get(index);
		// Respecting the slot's pickup rule stops a busy craft from being shift-clicked out of its
		// bay.
		if (!slot.m_6657_() || !slot.m_8010_(player))
			return ItemStack.f_41583_;
		ItemStack item = slot.m_7993_();
		ItemStack copy = item.m_41777_();
		if (index < 3) {
			// Module items go to the player slots, searched from the hotbar end backwards.
			if (!m_38903_(item, 3, 39, true))
				return ItemStack.f_41583_;
		} else {
			// Player items route only to the module slot matching their type; any other item stays
			// where it is.
			int target = item.m_150930_(ModItems.RESCUE_HELICOPTER.get()) ? 0
					: item.m_150930_(ModItems.MINI_SUBMARINE.get()) ? 1
							: item.m_150930_(ModItems.NAVAL_MISSILE.get()) ? 2 : -1;
			if (target < 0 || !m_38903_(item, target, target + 1, false))
				return ItemStack.f_41583_;
		}
		if (item.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		slot.m_142406_(player, item);
		return copy;
	}
}

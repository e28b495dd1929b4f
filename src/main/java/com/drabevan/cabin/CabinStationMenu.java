package com.drabevan.cabin;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.equipment.DivingArmorItem;
import com.drabevan.registry.ModMenus;
import com.drabevan.sensors.SensorSnapshot;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Mirrors a station's readings into 23 integer data slots registered with the menu so they reach
 * the client. The server constructor keeps the CabinStationBlockEntity and fills the slots from
 * the linked submarine, the supplies slot and the viewing player. The client constructor is built
 * from the block's screen buffer and has no station, so its refresh does nothing and its values
 * arrive only through slot sync. Buttons reach the server through m_6366_ and typed coordinates
 * through waypoint; both forward to the station, then refresh and broadcast at once instead of
 * waiting for the once-per-second refresh.
 */
public final class CabinStationMenu extends AbstractContainerMenu {
	public final BlockPos pos;
	public final CabinStationBlock.Kind kind;
	private final CabinStationBlockEntity station;
	private final Player player;
	private final ContainerData data = new SimpleContainerData(23);

	public CabinStationMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
		// The kind index is clamped to 0..2, so an out-of-range value selects the first or last
		// Kind instead of throwing.
		this(id, inventory, buffer.m_130135_(), CabinStationBlock.Kind.values()[Math.max(0, Math.min(2, buffer.m_130242_()))], null);
	}

	public CabinStationMenu(int id, Inventory inventory, CabinStationBlockEntity be) {
		this(id, inventory, be.m_58899_(), be.kind(), be);
	}

	private CabinStationMenu(int id, Inventory inventory, BlockPos blockPos, CabinStationBlock.Kind stationKind, CabinStationBlockEntity be) {
		super(ModMenus.CABIN_STATION.get(), id);
		pos = blockPos;
		kind = stationKind;
		station = be;
		player = inventory.f_35978_;
		m_38884_(data);
		refresh();
	}

	public int value(int index) {
		return data.m_6413_(index);
	}

	// Coordinates are split over two data slots: high half first, low 16 bits second
	public int coordinate(int high) {
		// Container data slots carry 16-bit values, hence the split; -5 is stored as -1 and
		// 0xFFFB, and shifting the high half back and OR-ing the masked low half gives -5 again.
		return data.m_6413_(high) << 16 | data.m_6413_(high + 1) & 0xFFFF;
	}

	private void coordinate(int high, int value) {
		data.m_8050_(high, value >> 16);
		data.m_8050_(high + 1, value & 0xFFFF);
	}

	public void refresh() {
		// Does nothing on the client, where the station is null.
		if (station == null || !(player instanceof ServerPlayer serverPlayer)) {
			return;
		}
		SubmarineEntity sub = station.ship();
		// Slot 0 flags a linked submarine, and only it changes when none is found; slots 1 to 14
		// then keep their earlier values, so readers check slot 0 first.
		data.m_8050_(0, sub == null ? 0 : 1);
		if (sub != null) {
			coordinate(1, (int) Math.floor(sub.m_20185_()));
			// Y uses a single slot, unlike X and Z, so it must fit in 16 bits to arrive intact.
			data.m_8050_(3, (int) Math.floor(sub.m_20186_()));
			coordinate(4, (int) Math.floor(sub.m_20189_()));
			SensorSnapshot snapshot = sub.sensors();
			data.m_8050_(6, Math.round(snapshot.heading()));
			data.m_8050_(7, Math.round(snapshot.depth()));
			// Speed is sent as hundredths, so 0.37 arrives as 37.
			data.m_8050_(8, Math.round(snapshot.speed() * 100.0f));
			data.m_8050_(9, sub.getState());
			BlockPos target = sub.navigationTarget();
			data.m_8050_(10, target == null ? 0 : 1);
			if (target != null) {
				coordinate(11, target.m_123341_());
				coordinate(13, target.m_123343_());
			}
		}
		data.m_8050_(15, station.supplies.m_8020_(0).m_41613_());
		CabinData.Entry room = CabinService.room(serverPlayer);
		data.m_8050_(16, room != null && room.nightMode ? 1 : 0);
		data.m_8050_(17, Math.round(serverPlayer.m_21223_() * 10.0f));
		data.m_8050_(18, Math.round(serverPlayer.m_21233_() * 10.0f));
		// Rounds the remaining ticks up to whole seconds: 300 ticks gives 15, 1 tick gives 1, and
		// 0 gives 0.
		data.m_8050_(19, (CabinStationBlockEntity.cooldown(serverPlayer) + 19) / 20);
		ItemStack chest = serverPlayer.m_6844_(EquipmentSlot.CHEST);
		data.m_8050_(20, chest.m_41720_() instanceof DivingArmorItem ? DivingArmorItem.air(chest) : -1);
		int iron = 0;
		for (int i = 0; i < serverPlayer.m_150109_().m_6643_(); i++) {
			if (serverPlayer.m_150109_().m_8020_(i).m_150930_(Items.f_42416_)) {
				iron += serverPlayer.m_150109_().m_8020_(i).m_41613_();
			}
		}
		// Capped at 32767 so the total fits the 16-bit slot.
		data.m_8050_(21, Math.min(32_767, iron));
	}

	@Override
	public void m_38946_() {
		// Runs on ticks where the player's counter is a multiple of 20, which throttles the full
		// refresh.
		if (player.f_19797_ % 20 == 0) {
			refresh();
		}
		super.m_38946_();
	}

	@Override
	public boolean m_6366_(Player viewer, int action) {
		// Only the player who opened the menu can issue commands, and only while m_6875_ holds,
		// which also guarantees a non-null station.
		if (viewer instanceof ServerPlayer serverPlayer && viewer == player && m_6875_(viewer)) {
			boolean result = station.command(serverPlayer, action);
			refresh();
			m_38946_();
			return result;
		}
		return false;
	}

	public boolean waypoint(ServerPlayer viewer, int x, int z) {
		if (viewer != player || !m_6875_(viewer)) {
			return false;
		}
		boolean result = station.waypoint(viewer, x, z);
		refresh();
		m_38946_();
		return result;
	}

	@Override
	public boolean m_6875_(Player viewer) {
		return station != null && station.accessible(viewer);
	}

	@Override
	public ItemStack m_7648_(Player viewer, int slot) {
		// The menu has no item slots, so a shift-click moves nothing.
		return ItemStack.f_41583_;
	}
}

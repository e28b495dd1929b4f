/*
 * Holds one station's server state (the bound cabin id, a one-slot supplies container and a
 * one-shot seed flag) and its client display state (heading, systems, connection and the dial, fan
 * and lid animation values). CabinStationMenu forwards player actions to command and waypoint;
 * each action checks accessible, then dispatches by Kind to treatment, restocking, armor repair,
 * lighting, submarine toggles or navigation targets. Every 20 game ticks, when a nearby-player
 * lookup within 16 succeeds, the server tick copies heading, state and connection from the linked
 * submarine and sends a block update. The client tick eases the dial and lid toward those values.
 * Saved data holds cabin, seed flag and supplies, and the update tag adds the display fields.
 */
package com.drabevan.cabin;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.equipment.DivingArmorItem;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModItems;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CabinStationBlockEntity extends BlockEntity implements MenuProvider {
	/**
	 * Null means unbound: accessible then admits any player in range, and ship() resolves through
	 * CabinLinks with this value and the position.
	 */
	private UUID cabin;
	/**
	 * Persisted so that seed acts once over the entity's lifetime, not once per load.
	 */
	private boolean initialized;
	/**
	 * Copy of the submarine's getState(), 0 when none is linked; set only by the server tick and
	 * carried to clients in the update tag.
	 */
	public int systems;
	public float heading;
	public float dial;
	/**
	 * The previous* fields hold each value from before the latest client tick step.
	 */
	public float previousDial;
	public float fan;
	public float previousFan;
	public boolean connected;
	/**
	 * Set to 45 by animate on the server and, through block event id 1, on clients; counts down
	 * only in the client tick, and the lid eases toward open while it is positive.
	 */
	public int openTicks;
	public float lid;
	public float previousLid;
	/**
	 * Any change notification goes through changed(), which on the server also sends a block
	 * update so clients see the new stock.
	 */
	public final SimpleContainer supplies = new SimpleContainer(1) {
		@Override
		public void m_6596_() {
			super.m_6596_();
			CabinStationBlockEntity.this.changed();
		}
	};

	public CabinStationBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.CABIN_STATION.get(), pos, state);
	}

	/**
	 * The entity must sit on a CabinStationBlock; any other block in its state makes this cast
	 * fail.
	 */
	public CabinStationBlock.Kind kind() {
		return ((CabinStationBlock) m_58900_().m_60734_()).kind;
	}

	public void bind(UUID id) {
		cabin = id;
		m_6596_();
	}

	public UUID cabin() {
		return cabin;
	}

	/**
	 * Later calls return at once; a MEDICAL station whose slot is empty on the first call receives
	 * 8 bandages.
	 */
	public void seed() {
		if (initialized) {
			return;
		}
		initialized = true;
		if (kind() == CabinStationBlock.Kind.MEDICAL && supplies.m_7983_()) {
			supplies.m_6836_(0, new ItemStack(ModItems.BANDAGE.get(), 8));
		}
		changed();
	}

	private void changed() {
		m_6596_();
		if (f_58857_ != null && !f_58857_.f_46443_) {
			// Sending the block update with the same old and new state pushes the update tag to
			// clients without changing the block.
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	public SubmarineEntity ship() {
		// Always null on the client, where the level is not a ServerLevel.
		return f_58857_ instanceof ServerLevel serverLevel ? CabinLinks.ship(serverLevel, cabin, f_58858_) : null;
	}

	public boolean accessible(Player player) {
		// A player is refused when the level is unset, when m_5833_ is true, when they are in
		// another level, or when the block at this position no longer holds this entity.
		if (f_58857_ == null || player.m_5833_() || player.m_9236_() != f_58857_ || f_58857_.m_7702_(f_58858_) != this) {
			return false;
		}
		if (player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) > 64.0) {
			return false;
		}
		// A station bound to a cabin only serves players inside that cabin
		return cabin == null || player instanceof ServerPlayer serverPlayer
				&& CabinService.room(serverPlayer) != null && CabinService.room(serverPlayer).id.equals(cabin);
	}

	/**
	 * Remaining ticks are the stored end time minus the current game time, clamped to 0..300; with
	 * an end time of 1300 at time 1100 this gives 200, and a past end time gives 0.
	 */
	public static int cooldown(ServerPlayer player) {
		return (int) Math.max(0, Math.min(300, player.getPersistentData().m_128454_("SimpleSubMedicalUntil") - player.f_8924_.m_129783_().m_46467_()));
	}

	public boolean treat(ServerPlayer player) {
		// Checks run in a fixed order, and each failure after the first sends its own message key;
		// resources are spent only once all have passed.
		if (kind() != CabinStationBlock.Kind.MEDICAL || !accessible(player)) {
			return false;
		}
		if (cooldown(player) > 0) {
			tell(player, "medical_wait");
			return false;
		}
		// Full health alone is not enough to refuse: a player carrying the MobEffects.f_19614_
		// effect can still be treated.
		if (player.m_21223_() >= player.m_21233_() && !player.m_21023_(MobEffects.f_19614_)) {
			tell(player, "medical_healthy");
			return false;
		}
		if (!supplies.m_8020_(0).m_150930_(ModItems.BANDAGE.get()) || supplies.m_8020_(0).m_41619_()) {
			tell(player, "medical_empty");
			return false;
		}
		supplies.m_7407_(0, 1);
		player.m_5634_(6.0f);
		player.m_21195_(MobEffects.f_19614_);
		// Stores an absolute end time 300 ticks ahead, which cooldown turns back into a remaining
		// count.
		player.getPersistentData().m_128356_("SimpleSubMedicalUntil", player.f_8924_.m_129783_().m_46467_() + 300);
		animate();
		f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11678_, SoundSource.BLOCKS, 0.6f, 1.3f);
		tell(player, "medical_done");
		return true;
	}

	public boolean restock(ServerPlayer player) {
		if (kind() != CabinStationBlock.Kind.MEDICAL || !accessible(player)) {
			return false;
		}
		ItemStack stored = supplies.m_8020_(0);
		// Fills up to 64 in the slot; with 60 stored and a first bandage stack of 10, 4 move and 6
		// stay in the player's inventory.
		int room = 64 - stored.m_41613_();
		int moved = 0;
		for (int i = 0; i < player.m_150109_().m_6643_() && room > 0; i++) {
			ItemStack item = player.m_150109_().m_8020_(i);
			if (!item.m_150930_(ModItems.BANDAGE.get())) {
				continue;
			}
			int n = Math.min(room, item.m_41613_());
			// The first transfer into an empty slot sets a fresh stack and keeps a reference to
			// it, so later iterations grow that stack in place.
			if (stored.m_41619_()) {
				stored = new ItemStack(ModItems.BANDAGE.get(), n);
				supplies.m_6836_(0, stored);
			} else {
				stored.m_41769_(n);
			}
			item.m_41774_(n);
			room -= n;
			moved += n;
		}
		if (moved == 0) {
			tell(player, "medical_need_bandage");
			return false;
		}
		// Growing and shrinking stacks in place bypasses the containers, so both are marked
		// changed here; for supplies this also syncs clients through changed().
		supplies.m_6596_();
		player.m_150109_().m_6596_();
		animate();
		tell(player, "medical_restocked");
		return true;
	}

	public boolean repair(ServerPlayer player) {
		if (kind() != CabinStationBlock.Kind.ENGINEERING || !accessible(player)) {
			return false;
		}
		// Repairs the most damaged piece of worn diving armor
		ItemStack damaged = ItemStack.f_41583_;
		for (ItemStack item : player.m_6168_()) {
			if (item.m_41720_() instanceof DivingArmorItem && item.m_41768_()
					&& (damaged.m_41619_() || item.m_41773_() > damaged.m_41773_())) {
				damaged = item;
			}
		}
		if (damaged.m_41619_()) {
			tell(player, "repair_none");
			return false;
		}
		int iron = -1;
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			// Only the first matching inventory slot is used, however many matching stacks the
			// player holds.
			if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42416_)) {
				iron = i;
				break;
			}
		}
		if (iron < 0) {
			tell(player, "repair_iron");
			return false;
		}
		player.m_150109_().m_8020_(iron).m_41774_(1);
		// Damage drops by 80 and floors at 0: 200 becomes 120, and 50 becomes 0.
		damaged.m_41721_(Math.max(0, damaged.m_41773_() - 80));
		player.m_150109_().m_6596_();
		animate();
		f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11671_, SoundSource.BLOCKS, 0.25f, 1.25f);
		tell(player, "repair_done");
		return true;
	}

	public boolean command(ServerPlayer player, int action) {
		if (!accessible(player)) {
			return false;
		}
		if (kind() == CabinStationBlock.Kind.MEDICAL) {
			// Action 0 treats and 1 restocks; restock runs only when the action is exactly 1, and
			// any other code returns false.
			return action == 0 ? treat(player) : action == 1 && restock(player);
		}
		if (kind() == CabinStationBlock.Kind.ENGINEERING) {
			// Codes 13 and 14 work without a linked submarine; 10 to 12 and any unknown code need
			// one, and without it the player gets the offline message.
			if (action == 13) {
				return CabinLighting.toggle(player);
			}
			if (action == 14) {
				return repair(player);
			}
			SubmarineEntity sub = ship();
			if (sub == null) {
				tell(player, "sonar_offline");
				return false;
			}
			switch (action) {
				case 10 -> sub.toggle(SubmarineEntity.LIGHTS);
				case 11 -> sub.toggle(SubmarineEntity.HOLD);
				case 12 -> sub.sonar(player);
				// Unknown codes return before animate, so they never move the lid.
				default -> { return false; }
			}
			animate();
			return true;
		}
		// Only NAVIGATION stations reach this point; 20 targets the submarine's own position and
		// 21 clears the target without animating.
		SubmarineEntity sub = ship();
		if (sub == null) {
			return false;
		}
		if (action == 20) {
			sub.navigationTarget(sub.m_20183_());
			animate();
			return true;
		}
		if (action == 21) {
			sub.navigationTarget(null);
			return true;
		}
		return false;
	}

	public boolean waypoint(ServerPlayer player, int x, int z) {
		if (kind() != CabinStationBlock.Kind.NAVIGATION || !accessible(player)
				|| Math.abs((long) x) > 29_999_984 || Math.abs((long) z) > 29_999_984) {
			return false;
		}
		SubmarineEntity sub = ship();
		if (sub == null) {
			return false;
		}
		// Only X and Z are chosen by the player; the target's Y is always 0.
		sub.navigationTarget(new BlockPos(x, 0, z));
		animate();
		return true;
	}

	private void animate() {
		openTicks = 45;
		// Sends block event id 1 with the value 45, which m_7531_ applies on the receiving side so
		// clients start the same lid countdown.
		f_58857_.m_7696_(f_58858_, m_58900_().m_60734_(), 1, 45);
	}

	@Override
	public boolean m_7531_(int id, int value) {
		if (id == 1) {
			openTicks = value;
			return true;
		}
		return super.m_7531_(id, value);
	}

	public static void tick(Level level, BlockPos pos, BlockState state, CabinStationBlockEntity blockEntity) {
		if (level.f_46443_) {
			blockEntity.previousDial = blockEntity.dial;
			// The dial closes 13% of the remaining gap each tick: for a heading of 100 from 0 it
			// reads 13, then 24.31.
			blockEntity.dial += Mth.m_14177_(blockEntity.heading - blockEntity.dial) * 0.13f;
			blockEntity.previousFan = blockEntity.fan;
			blockEntity.fan += blockEntity.connected ? 9.0f : 0.0f;
			// Subtracting 36000 from both fan and previousFan keeps their difference at 9 across
			// the wrap and stops the float from growing without bound.
			if (blockEntity.fan >= 36_000.0f) {
				blockEntity.fan -= 36_000.0f;
				blockEntity.previousFan -= 36_000.0f;
			}
			blockEntity.previousLid = blockEntity.lid;
			// The lid moves 18% of the way toward 1 while openTicks is positive and toward 0 after
			// that, so it eases open and shut.
			blockEntity.lid += ((blockEntity.openTicks > 0 ? 1 : 0) - blockEntity.lid) * 0.18f;
			if (blockEntity.openTicks > 0) {
				blockEntity.openTicks--;
			}
			return;
		}
		if (level.m_46467_() % 20L == 0L && level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 16, false) != null) {
			SubmarineEntity sub = blockEntity.ship();
			blockEntity.connected = sub != null;
			blockEntity.heading = sub == null ? 0.0f : sub.sensors().heading();
			blockEntity.systems = sub == null ? 0 : sub.getState();
			// The update is sent on every qualifying pass, even when nothing changed, so clients
			// stay in step with the submarine.
			level.m_7260_(pos, state, state, 3);
		}
	}

	private static void tell(Player player, String key) {
		player.m_5661_(Component.m_237115_("message.drabevan." + key), true);
	}

	@Override
	public Component m_5446_() {
		// Locale.ROOT keeps the lower-casing of the Kind name the same in every default locale, so
		// the translation key does not change.
		return Component.m_237115_("station.drabevan." + kind().name().toLowerCase(Locale.ROOT));
	}

	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		return new CabinStationMenu(id, inventory, this);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// With no stored UUID the station becomes unbound rather than keeping an earlier value.
		cabin = tag.m_128403_("Cabin") ? tag.m_128342_("Cabin") : null;
		initialized = tag.m_128471_("Initialized");
		NonNullList<ItemStack> items = NonNullList.m_122780_(1, ItemStack.f_41583_);
		ContainerHelper.m_18980_(tag, items);
		supplies.m_6836_(0, items.get(0));
		// Heading, Systems and Connected are written only by the update tag, so they are absent
		// from saved data and the server tick refills them after a load.
		heading = tag.m_128457_("Heading");
		systems = tag.m_128451_("Systems");
		connected = tag.m_128471_("Connected");
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		if (cabin != null) {
			tag.m_128362_("Cabin", cabin);
		}
		tag.m_128379_("Initialized", initialized);
		NonNullList<ItemStack> items = NonNullList.m_122780_(1, ItemStack.f_41583_);
		items.set(0, supplies.m_8020_(0));
		ContainerHelper.m_18973_(tag, items);
	}

	@Override
	public CompoundTag m_5995_() {
		// Starts from the entity's saved data, so clients also receive the cabin id and the
		// supplies slot along with the display fields.
		CompoundTag tag = m_187482_();
		tag.m_128350_("Heading", heading);
		tag.m_128405_("Systems", systems);
		tag.m_128379_("Connected", connected);
		return tag;
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return getUpdatePacket();
	}
}

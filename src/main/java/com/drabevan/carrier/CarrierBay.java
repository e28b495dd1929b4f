/*
 * Runs the launch bay of a variant 7 submarine: two craft slots (rescue helicopter, mini
 * submarine) and a naval missile ammo slot, held in a three-slot container. A launch is a two-step
 * process. requestLaunch arms a 20-tick door countdown, and tick performs the spawn through launch
 * once the countdown ends. recover and release undo a launch by clearing the stored craft UUID.
 * Any state change goes through publish, which pushes a summary tag to the ship and refreshes the
 * hangar displays inside the cabin. save and load persist the items, deployed links and cooldown,
 * but not a pending launch.
 */
package com.drabevan.carrier;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.cabin.InteriorStyle;
import com.drabevan.camera.LoadedRay;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.SafeDismount;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;
import com.drabevan.pilot.HullMovement;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

public final class CarrierBay {
    private final SubmarineEntity ship;
    /**
     * UUIDs of the craft currently launched from slots 0 and 1. A non-null entry means that slot's
     * item is out in the world, so the slot stays empty and refuses items.
     */
    private final UUID[] deployed = new UUID[2];
    private boolean initialized;
    /**
     * Slot whose launch countdown is running, or -1 when none is. Only one launch can be pending
     * across both slots.
     */
    private int pending = -1;
    private int remaining;
    private int fireCooldown;
    private int flash;
    private UUID requester;
    /**
     * Long.MIN_VALUE marks the missile count cache as empty; fire sets it back to this value to
     * force a fresh count.
     */
    private long countedAt = Long.MIN_VALUE;
    private int countedMissiles;

    public final SimpleContainer inventory = new SimpleContainer(3) {
        @Override public boolean m_7013_(int slot, ItemStack item) {
            // Slots 0 and 1 accept only their own craft item, and only while that craft is neither
            // deployed nor mid-launch and safeToStore finds no cabin player in the way. Slot 2
            // accepts naval missiles only.
            return slot < 2
                ? deployed[slot] == null && pending != slot
                && item.m_150930_(slot == 0 ? ModItems.RESCUE_HELICOPTER.get() : ModItems.MINI_SUBMARINE.get())
                && safeToStore(slot)
                : item.m_150930_(ModItems.NAVAL_MISSILE.get());
        }
        // Calls publish after the parent's handling, so changes made directly to the container
        // also reach the ship's summary tag.
        @Override public void m_6596_() { super.m_6596_(); publish(); }
    };

    public CarrierBay(SubmarineEntity ship) { this.ship = ship; }

    /**
     * The initialized guard ensures the two starter craft are granted only once per bay, even
     * though save and open both call this method.
     */
    public void initialize() {
        if (initialized) return;
        initialized = true;
        inventory.m_6836_(0, new ItemStack(ModItems.RESCUE_HELICOPTER.get()));
        inventory.m_6836_(1, new ItemStack(ModItems.MINI_SUBMARINE.get()));
        publish();
    }

    public boolean busy(int slot) { return pending == slot; }
    /**
     * Encodes slot state as 3 for launching, 2 for deployed, 0 for an empty slot and 1 for a
     * stored craft. The order matters: a pending slot still holds its item, so it would otherwise
     * read as 1.
     */
    public int state(int slot) { return pending == slot ? 3 : deployed[slot] != null ? 2 : inventory.m_8020_(slot).m_41619_() ? 0 : 1; }
    public int cooldown() { return fireCooldown; }
    /**
     * Counts 1 to 20 during a launch. requestLaunch sets remaining to 20, giving 21 - 20 = 1, and
     * the last waiting tick leaves remaining at 1, giving 20.
     */
    public int phase() { return pending < 0 ? 0 : 21 - remaining; }

    public int activeMissiles() {
        if (!(ship.m_9236_() instanceof ServerLevel l)) return 0;
        long now = l.m_46467_();
        // Reuses the previous count for up to 10 game ticks, so repeated calls skip the entity
        // search.
        if (countedAt != Long.MIN_VALUE && now - countedAt < 10) return countedMissiles;
        int n = 0;
        // Counts only missiles whose source is this ship, searching the ship's bounding box grown
        // by 180 in every direction.
        for (NavalMissileEntity e : l.m_45976_(NavalMissileEntity.class, ship.m_20191_().m_82400_(180.0))) {
            if (ship.m_20148_().equals(e.source())) n++;
        }
        countedAt = now;
        countedMissiles = n;
        return n;
    }

    private void publish() {
        // Returns early when the level flag f_46443_ is set or the ship is not variant 7, so other
        // variants never publish bay data.
        if (ship.m_9236_().f_46443_ || ship.getVariant() != 7) return;
        CompoundTag t = new CompoundTag();
        t.m_128405_("Helicopter", state(0));
        t.m_128405_("Mini", state(1));
        t.m_128405_("Ammo", inventory.m_8020_(2).m_41613_());
        t.m_128379_("BayOpen", pending >= 0);
        t.m_128379_("Firing", flash > 0);
        ship.auxiliary(t);

        MinecraftServer server = ship.m_20194_();
        if (server != null) {
            CabinData.Entry entry = CabinData.get(server).entries.get(ship.cabinId());
            var interior = server.m_129880_(CabinService.DIMENSION);
            if (entry != null && entry.built && entry.style() == InteriorStyle.LEVIATHAN && interior != null) {
                // Hangar display anchors sit at cx - 9, y 57, with a z offset of 0 for the
                // helicopter and 20 for the mini submarine. safeToStore uses the same anchors.
                for (int z : new int[] {0, 20}) {
                    BlockPos at = new BlockPos(entry.cx() - 9, 57, entry.cz() + z);
                    if (interior.m_46805_(at) && interior.m_7702_(at) instanceof HangarDisplayEntity be) be.refresh(ship);
                }
            }
        }
    }

    public CompoundTag save() {
        // Makes sure a bay that was never opened still saves its starter craft, and lets the
        // Initialized flag below mark the tag as real bay data.
        initialize();
        CompoundTag t = new CompoundTag();
        t.m_128379_("Initialized", true);
        NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
        for (int i = 0; i < 3; i++) items.set(i, inventory.m_8020_(i));
        ContainerHelper.m_18973_(t, items);
        for (int i = 0; i < 2; i++) if (deployed[i] != null) t.m_128362_("Deployed" + i, deployed[i]);
        t.m_128405_("Cooldown", fireCooldown);
        return t;
    }

    public void load(CompoundTag t) {
        // A tag without Initialized is treated as a brand new bay and gets the starter craft.
        if (!t.m_128471_("Initialized")) { initialize(); return; }
        initialized = true;
        // A pending launch is not persisted, so a countdown interrupted by unloading is simply
        // dropped.
        pending = -1; remaining = 0; requester = null;
        NonNullList<ItemStack> items = NonNullList.m_122780_(3, ItemStack.f_41583_);
        ContainerHelper.m_18980_(t, items);
        inventory.m_6211_();
        for (int i = 0; i < 3; i++) inventory.m_6836_(i, items.get(i));
        for (int i = 0; i < 2; i++) {
            deployed[i] = t.m_128403_("Deployed" + i) ? t.m_128342_("Deployed" + i) : null;
            // A deployed link wins over any stored item, so a craft can never exist both in the
            // world and in the slot.
            if (deployed[i] != null) inventory.m_6836_(i, ItemStack.f_41583_);
        }
        // Clamped to 0..40, the range fire sets, so a corrupt value cannot lock firing for long.
        fireCooldown = Math.max(0, Math.min(40, t.m_128451_("Cooldown")));
        publish();
    }

    public static void open(ServerPlayer p, SubmarineEntity s, BlockPos terminal) {
        if (s.getVariant() != 7 || !s.m_6084_() || p.m_5833_()) return;
        // Without a terminal, only a player who is both riding the ship and returned by its
        // m_146895_ may open the bay. Terminal use instead requires the player's cabin to be this
        // ship's, a distance within 8 blocks (squared distance 64), and a carrier terminal block
        // at that position.
        if (terminal == null) {
            if (p.m_20202_() != s || s.m_146895_() != p) return;
        } else {
            CabinData.Entry r = CabinService.room(p);
            if (r == null || !r.id.equals(s.cabinId()) || p.m_20238_(Vec3.m_82512_(terminal)) > 64
                || !p.m_9236_().m_8055_(terminal).m_60713_(ModBlocks.CARRIER_TERMINAL.get())) return;
        }
        s.bay.initialize();
        NetworkHooks.openScreen(p, new SimpleMenuProvider(
            (id, inv, who) -> new CarrierMenu(id, inv, s, terminal),
            Component.m_237115_("carrier.drabevan.title")),
            b -> { b.m_130130_(s.m_19879_()); b.writeBoolean(terminal != null); if (terminal != null) b.m_130064_(terminal); });
    }

    public boolean stable() {
        // A squared speed under 0.0004 means under 0.02 per tick. Both the measured and the
        // current motion must be below this, and pitch and roll must each be within 1.5.
        return ship.measuredVelocity().m_82556_() < 0.0004
            && ship.m_20184_().m_82556_() < 0.0004
            && Math.abs(ship.hullPitch()) < 1.5
            && Math.abs(ship.hullRoll()) < 1.5;
    }

    /**
     * Hangar doors may not seal over a cabin player: fails if any player in the
     * cabin dimension overlaps the display blocks the stored craft would occupy.
     */
    public boolean safeToStore(int slot) {
        // An out-of-range slot returns false. A valid slot returns true when this check cannot run
        // here, because there is no server or the flag f_46443_ is set.
        if (slot < 0 || slot > 1 || ship.m_9236_().f_46443_ || ship.m_20194_() == null) return slot >= 0 && slot <= 1;
        CabinData.Entry entry = CabinData.get(ship.m_20194_()).entries.get(ship.cabinId());
        var l = ship.m_20194_().m_129880_(CabinService.DIMENSION);
        // Returns true when there is no built cabin or nobody is in the cabin dimension, since no
        // player can be trapped in either case.
        if (entry == null || !entry.built || l == null || l.m_6907_().isEmpty()) return true;
        BlockPos root = new BlockPos(entry.cx() - 9, 57, entry.cz() + (slot == 0 ? 0 : 20));
        // Tries each of the 180 part indices, keeping only those HangarDisplayBlock.occupies
        // accepts for this craft. It builds the present-craft block state for each kept part to
        // get its real collision shape.
        for (int i = 0; i < 180; i++) {
            if (!HangarDisplayBlock.occupies(slot, i)) continue;
            BlockPos at = root.m_121955_(HangarDisplayBlock.offset(i));
            if (!l.m_46805_(at)) continue;
            var shape = ModBlocks.HANGAR_DISPLAY.get().m_49966_()
                .m_61124_(HangarDisplayBlock.CRAFT, slot).m_61124_(HangarDisplayBlock.PART, i)
                .m_61124_(HangarDisplayBlock.PRESENT, true).m_60812_(l, at);
            for (AABB box : shape.m_83299_()) for (ServerPlayer p : l.m_6907_()) {
                // Each shape box is moved from block-local to world coordinates before being
                // tested against every player's bounding box.
                if (box.m_82338_(at).m_82381_(p.m_20191_())) return false;
            }
        }
        return true;
    }

    public Vec3 launchPosition(int slot) {
        if (slot == 0) {
            // Lower the deck point so the helicopter rests on the pad.
            Vec3 deck = ship.worldPoint(0, 2.30, 6.00);
            return new Vec3(deck.f_82479_, deck.f_82480_ - 0.40800000000000014, deck.f_82481_);
        }
        // The mini submarine spawns below its hull point, offset 1.62 under worldPoint(-5.40,
        // -0.60, 5.00).
        return ship.worldPoint(-5.40, -0.60, 5.00).m_82492_(0, 1.62, 0);
    }

    private SubmarineEntity craft(int slot) {
        // Returns null unless the stored UUID resolves, in this server level, to a living
        // SubmarineEntity. A despawned or dead craft therefore reads as missing.
        return ship.m_9236_() instanceof ServerLevel l && deployed[slot] != null
            && l.m_8791_(deployed[slot]) instanceof SubmarineEntity s && s.m_6084_() ? s : null;
    }

    public boolean requestLaunch(ServerPlayer p, int slot) {
        if (slot < 0 || slot > 1 || pending >= 0 || deployed[slot] != null || inventory.m_8020_(slot).m_41619_()) {
            tell(p, "bay_unavailable"); return false;
        }
        if (!stable()) { tell(p, "bay_stop"); return false; }
        if (slot == 0 && !dryPad()) { tell(p, "bay_surface"); return false; }
        // Only arms the countdown here. The spawn happens in tick, where the requester is looked
        // up again by UUID.
        pending = slot; remaining = 20; requester = p.m_20148_(); publish();
        sound(SoundEvents.f_12056_); tell(p, "bay_opening"); return true;
    }

    private boolean dryPad() {
        Vec3 at = ship.worldPoint(0, 2.35, 6.00);
        // Checks the 3x3 block area around the pad point and fails if any block is unloaded or its
        // fluid state is not empty.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            BlockPos p = BlockPos.m_274446_(at.m_82520_(dx, 0, dz));
            if (!ship.m_9236_().m_46805_(p) || !ship.m_9236_().m_6425_(p).m_76178_()) return false;
        }
        return true;
    }

    public void tick() {
        if (fireCooldown > 0) fireCooldown--;
        // The Firing flag is published once more when flash reaches zero, so it clears after a
        // shot.
        if (flash > 0 && --flash == 0) publish();
        if (pending < 0) return;
        // Wait out the bay door countdown before launching.
        if (--remaining > 0) return;
        int slot = pending;
        ServerPlayer p = ship.m_20194_().m_6846_().m_11259_(requester);
        // The requester must still be online, with a CarrierMenu for this very ship open and still
        // valid, so walking away cancels the launch.
        boolean allowed = p != null && p.f_36096_ instanceof CarrierMenu menu && menu.ship == ship && menu.m_6875_(p);
        if (allowed && stable() && (slot != 0 || dryPad())) launch(p, slot);
        else if (p != null) tell(p, "bay_cancelled");
        // Cleared whether or not the launch succeeded. If launch returned false, the item stays in
        // its slot and can be requested again.
        pending = -1; requester = null; remaining = 0; publish();
    }

    private boolean launch(ServerPlayer p, int slot) {
        ItemStack item = inventory.m_8020_(slot);
        if (item.m_41619_() || deployed[slot] != null) return false;
        // Refuses an item whose stored cabin id belongs to a cabin that is already active, so two
        // craft never share one cabin.
        if (ItemData.has(item) && ItemData.get(item).m_128403_("CabinId")) {
            CabinData.Entry saved = CabinData.get(ship.m_20194_()).entries.get(ItemData.get(item).m_128342_("CabinId"));
            if (saved != null && saved.active) { tell(p, "duplicate"); return false; }
        }
        SubmarineEntity c = slot == 0
            ? ModEntities.RESCUE_HELICOPTER.get().m_20615_(ship.m_9236_())
            : ModEntities.SIMPLE_SUBMARINE.get().m_20615_(ship.m_9236_());
        if (c == null) return false;
        c.setVariant(slot == 0 ? 9 : 8);
        c.restoreItem(item);
        if (ItemData.has(item) && ItemData.get(item).m_128403_("CabinId")) c.setCabinId(ItemData.get(item).m_128342_("CabinId"));
        if (item.has(DataComponents.CUSTOM_NAME)) c.m_6593_(item.m_41786_());
        c.m_146884_(launchPosition(slot));
        c.m_146922_(ship.m_146908_());
        // Checks the spawn spot before adding the entity, with zero pitch and roll. The mini
        // submarine must also touch water.
        if (!HullMovement.canFit(c, c.m_20185_(), c.m_20186_(), c.m_20189_(), c.m_146908_(), 0, 0)) {
            tell(p, "bay_blocked"); return false;
        }
        if (slot == 1 && !c.wetHull()) { tell(p, "bay_water"); return false; }
        if (!ship.m_9236_().m_7967_(c)) return false;
        // The link is recorded and the slot cleared only after the spawn succeeds. An earlier
        // failure leaves the item in place.
        deployed[slot] = c.m_20148_();
        inventory.m_6836_(slot, ItemStack.f_41583_);
        CabinData.get(ship.m_20194_()).ensure(c);
        publish();
        sound(SoundEvents.f_12011_); tell(p, "bay_launched");
        return true;
    }

    public boolean recover(ServerPlayer p, int slot) {
        SubmarineEntity c = craft(slot);
        if (c == null) { tell(p, "bay_missing"); return false; }
        // Recovery requires a stable carrier and an unridden, unoccupied craft moving slower than
        // 0.06 per tick (squared 0.0036). The craft must also be within 10 blocks (squared 100) of
        // its launch point.
        if (!stable() || c.m_20160_() || CabinService.occupied(c)
            || c.measuredVelocity().m_82556_() > 0.0036
            || c.m_20182_().m_82557_(launchPosition(slot)) > 100) {
            tell(p, "bay_recover_near"); return false;
        }
        // Also refuses, without a message, when a launch is pending or the slot already holds an
        // item.
        if (pending >= 0 || !inventory.m_8020_(slot).m_41619_()) return false;
        if (!safeToStore(slot)) { tell(p, "bay_crew_clear"); return false; }
        Vec3 a = launchPosition(slot).m_82520_(0, 1.5, 0);
        Vec3 b = c.worldPoint(0, 0.5, 0);
        // Traces from 1.5 above the launch point to the craft, ignoring the craft itself. Any
        // block collider in between stops the recovery.
        if (LoadedRay.trace(ship.m_9236_(), a, b, c, ClipContext.Block.COLLIDER).m_6662_() != HitResult.Type.MISS) {
            tell(p, "bay_blocked"); return false;
        }
        // The packed item is stored before the entity is discarded, so the craft's data survives
        // in the slot.
        inventory.m_6836_(slot, c.packedItem());
        deployed[slot] = null;
        c.m_146870_();
        publish();
        sound(SoundEvents.f_12055_); tell(p, "bay_recovered");
        return true;
    }

    public boolean board(ServerPlayer p, int slot) {
        SubmarineEntity c = craft(slot);
        if (c == null) { tell(p, "bay_missing"); return false; }
        // The next free seat index equals the current passenger count. Boarding fails when the
        // seats are full, the craft is more than 12 blocks (squared 144) from its launch point, or
        // the carrier is not stable.
        if (c.m_20197_().size() >= c.model().seats.size() || c.m_20182_().m_82557_(launchPosition(slot)) > 144 || !stable()) {
            tell(p, "bay_recover_near"); return false;
        }
        Vec3 at = c.seatPoint(c.m_20197_().size());
        p.m_6915_();
        SafeDismount.detachForTransfer(p);
        // Moves the player into the craft's level at that seat and clears motion and fall distance
        // before forcing the ride.
        p.m_8999_((ServerLevel) c.m_9236_(), at.f_82479_, at.f_82480_, at.f_82481_, c.m_146908_(), 0);
        p.m_20256_(Vec3.f_82478_);
        p.f_19789_ = 0;
        p.m_7998_(c, true);
        tell(p, "bay_controls");
        return true;
    }

    /** Forgets the link to a deployed craft unless a launch is pending. */
    public void release(ServerPlayer p, int slot) {
        if (pending >= 0) return;
        // Only drops the stored UUID; the craft entity stays in the world. The slot then reads as
        // empty and accepts a new craft item.
        deployed[slot] = null;
        publish();
        tell(p, "bay_unlinked");
    }

    public boolean fire(ServerPlayer p) {
        // The cache is reset so the limit of 4 below uses a fresh count.
        countedAt = Long.MIN_VALUE;
        if (!inventory.m_8020_(2).m_150930_(ModItems.NAVAL_MISSILE.get()) || inventory.m_8020_(2).m_41619_()) {
            tell(p, "missile_ammo"); return false;
        }
        if (fireCooldown > 0 || activeMissiles() >= 4) { tell(p, "missile_wait"); return false; }
        // The muzzle alternates sides, at -1.30 on even ticks and 1.30 on odd ones. The shot fails
        // if that block is unloaded or has any collision shape.
        Vec3 at = ship.worldPoint((ship.f_19797_ % 2 == 0 ? -1.30 : 1.30), 2.50, -7.95);
        if (!ship.m_9236_().m_46805_(BlockPos.m_274446_(at)) || !ship.m_9236_().m_8055_(BlockPos.m_274446_(at))
            .m_60812_(ship.m_9236_(), BlockPos.m_274446_(at)).m_83281_()) {
            tell(p, "bay_blocked"); return false;
        }
        Vec3 forward = ship.worldPoint(0, 0, ship.model().front - 10).m_82546_(ship.worldPoint(0, 0, ship.model().front)).m_82541_();
        // A player riding this ship aims with their look vector. Anyone else fires along the hull
        // axis from front to front - 10.
        Vec3 direction = p.m_20202_() == ship ? p.m_20154_() : forward;
        // The target is 112 blocks out from the muzzle along the normalized direction.
        Vec3 target = at.m_82549_(direction.m_82541_().m_82490_(112.0));
        NavalMissileEntity m = ModEntities.NAVAL_MISSILE.get().m_20615_(ship.m_9236_());
        if (m == null) return false;
        m.m_5602_(p);
        m.configure(ship.m_20148_(), at, target);
        if (!ship.m_9236_().m_7967_(m)) return false;
        p.m_6915_();
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new ModNetwork.MissileView(m.m_19879_()));
        // Ammo is spent only after the missile was added to the level. The shot then starts a
        // 40-tick cooldown and a 16-tick Firing flash.
        inventory.m_7407_(2, 1);
        fireCooldown = 40;
        flash = 16;
        publish();
        sound(SoundEvents.f_11932_);
        tell(p, "missile_fired");
        return true;
    }

    private void sound(SoundEvent sound) {
        ship.m_9236_().m_5594_(null, ship.m_20183_(), sound, SoundSource.BLOCKS, 0.65f, 0.85f);
    }

    public static void tell(ServerPlayer p, String key) {
        // indexOf returns -1 for an unknown key, so feedback becomes 0 in that case. Known keys
        // map to 1 or higher.
        if (p.f_36096_ instanceof CarrierMenu menu) menu.feedback = CarrierMenu.FEEDBACK.indexOf(key) + 1;
        p.m_5661_(Component.m_237115_("message.drabevan." + key), true);
    }
}

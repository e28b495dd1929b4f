/*
 * Keeps one helicopter's lock-on and missile-firing state on the server. action() takes pilot
 * input: code 0 drops the current target or picks the allowed, visible entity nearest the pilot's
 * look direction, and code 1 tries to fire. tick() runs the cooldown and, on even ticks, builds
 * lock progress while the target stays in view, clearing the lock when the pilot, the target or
 * the line of sight is lost. fire() spawns a homing NavalMissileEntity, spending ammo only after
 * the spawn succeeds. publish() pushes target id, lock progress and a ready flag to the
 * helicopter.
 */
package com.drabevan.carrier;

import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Server-authoritative locked-on naval missile controller for a carrier helicopter. */
public final class HelicopterWeapons {
    /**
     * Lock progress needed to fire; tick adds 2 every other tick, so a lock takes 16 game ticks of
     * unbroken visibility.
     */
    public static final int LOCK_TICKS = 16;
    private final HelicopterEntity heli;
    private UUID target, pilot;
    /**
     * targetId -1 means no target; hidden counts ticks the target has spent out of sight.
     */
    private int targetId = -1, progress, cooldown, hidden;
    /**
     * Starting at -100 lets the first input pass the four-tick spacing check from game time zero
     * onward.
     */
    private long lastAction = -100;
    /**
     * UUIDs of this helicopter's missiles still in flight; capped at two in fire and pruned in
     * tick.
     */
    private final Set<UUID> missiles = new HashSet<>();
    public HelicopterWeapons(HelicopterEntity heli) { this.heli = heli; }
    /**
     * Rejects the pilot, dead or spectating targets, anything tied to the helicopter or allied
     * to the pilot, players in creative mode or whom the pilot may not harm, and tamables the
     * pilot owns.
     */
    private boolean allowed(ServerPlayer p, Entity e) {
        if (e == p || !e.m_6084_() || e.m_5833_() || e.m_20365_(heli) || p.m_7307_(e)) return false;
        if (e.m_20197_().stream().anyMatch(p::m_7307_)) return false;
        if (e instanceof ServerPlayer ep && (ep.m_7500_() || !p.m_7099_(ep))) return false;
        if (e instanceof TamableAnimal t && t.m_21830_(p)) return false;
        return true;
    }
    /**
     * The target's box centre must be within 64 blocks and loaded, and a block ray from the
     * pilot's eye to it must miss.
     */
    private boolean visible(ServerPlayer p, Entity e) {
        Vec3 c = e.m_20191_().m_82399_();
        if (c.m_82557_(heli.m_20182_()) > 64 * 64 || !heli.m_9236_().m_46805_(e.m_20183_())) return false;
        return LoadedRay.trace(heli.m_9236_(), p.m_146892_(), c, heli, ClipContext.Block.COLLIDER).m_6662_() == HitResult.Type.MISS;
    }
    /**
     * Null when nothing is locked or on the client side.
     */
    private Entity enemy() { return target != null && heli.m_9236_() instanceof ServerLevel l ? l.m_8791_(target) : null; }
    /**
     * Ignored on the client, for anyone but the controlling passenger, and for codes other than 0
     * and 1.
     */
    public void action(ServerPlayer player, int action) {
        if (heli.m_9236_().f_46443_ || heli.m_146895_() != player || !player.m_6084_() || player.m_5833_() || action < 0 || action > 1) return;
        long now = heli.m_9236_().m_46467_();
        // With lastAction 100, input at tick 103 is dropped and input at tick 104 is accepted.
        if (now - lastAction < 4) return;
        lastAction = now;
        if (action == 1) { fire(player); return; }
        // Code 0 toggles, so an existing lock is released rather than retargeted.
        if (target != null) { clear(); publish(); return; }
        // cos 18° ≈ 0.951, so only entities within 18° of the look vector qualify; the largest dot
        // product, meaning the smallest angle, wins.
        Entity candidate = null; double score = Math.cos(Math.toRadians(18));
        Vec3 look = player.m_20154_();
        // The inflated box is a cube; the next line's squared-distance check trims it to a
        // 48-block sphere.
        for (Entity e : heli.m_9236_().m_6249_(heli, heli.m_20191_().m_82400_(48), x -> x instanceof LivingEntity || x instanceof SubmarineEntity)) {
            if (heli.m_20280_(e) > 48 * 48 || !allowed(player, e) || !visible(player, e)) continue;
            double d = e.m_20191_().m_82399_().m_82546_(player.m_146892_()).m_82541_().m_82526_(look);
            if (d > score) { score = d; candidate = e; }
        }
        // Recording the pilot lets tick drop the lock if another player takes the seat.
        if (candidate != null) { target = candidate.m_20148_(); targetId = candidate.m_19879_(); pilot = player.m_20148_(); hidden = 0; progress = 0;
            heli.m_9236_().m_5594_(null, heli.m_20183_(), SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, .2F, 1.3F); }
        publish();
    }
    /**
     * Does not publish; each caller publishes afterwards.
     */
    private void clear() { target = null; pilot = null; targetId = -1; hidden = 0; progress = 0; }
    public void tick() {
        if (cooldown > 0) cooldown--;
        // Lock logic runs on even ticks only, which is why progress and hidden step by 2.
        if (heli.f_19797_ % 2 != 0) return;
        ServerPlayer p = heli.m_146895_() instanceof ServerPlayer sp ? sp : null;
        Entity e = enemy();
        // A held lock survives out to 64 blocks, although acquisition stops at 48. In view,
        // progress rises and the lock sound plays once on reaching LOCK_TICKS; out of view,
        // progress resets and the lock drops after six hidden checks.
        if (p == null || pilot != null && !pilot.equals(p.m_20148_()) || e == null || !allowed(p, e) || heli.m_20280_(e) > 64 * 64) clear();
        else if (visible(p, e)) { hidden = 0; boolean alreadyLocked = progress >= LOCK_TICKS; progress = Math.min(LOCK_TICKS, progress + 2); if (!alreadyLocked && progress >= LOCK_TICKS) heli.m_9236_().m_5594_(null, heli.m_20183_(), SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, .18F, 1.6F); }
        else { progress = 0; if ((hidden += 2) >= 12) clear(); }
        // Once every 20 ticks, missiles no longer found in the level are forgotten, which frees
        // room under the two-missile cap.
        if (heli.f_19797_ % 20 == 0 && heli.m_9236_() instanceof ServerLevel l) missiles.removeIf(id -> l.m_8791_(id) == null);
        publish();
    }
    private boolean fire(ServerPlayer player) {
        Entity e = enemy();
        if (cooldown > 0 || progress < LOCK_TICKS || e == null || !allowed(player, e) || !visible(player, e) || missiles.size() >= 2) return false;
        Container cargo = heli.cargo; int slot = ammo(cargo);
        // Helicopter cargo is used before the pilot's inventory. With no ammo, only a pilot
        // in creative mode fires, and nothing is consumed.
        if (slot < 0) { cargo = player.m_150109_(); slot = ammo(cargo); }
        if (slot < 0 && !player.m_7500_()) return false;
        // The launch offset alternates sides with tick parity.
        Vec3 s = heli.worldPoint(heli.f_19797_ % 2 == 0 ? -1.55 : 1.55, -.30, -1.15);
        // An unloaded launch point or one with a solid block there cancels the shot before any
        // ammo is used.
        if (!heli.m_9236_().m_46805_(BlockPos.m_274446_(s))) return false;
        BlockPos blk = BlockPos.m_274446_(s);
        if (!heli.m_9236_().m_8055_(blk).m_60812_(heli.m_9236_(), blk).m_83281_()) return false;
        NavalMissileEntity m = ModEntities.NAVAL_MISSILE.get().m_20615_(heli.m_9236_()); if (m == null) return false;
        m.m_5602_(player); m.configureHoming(heli.m_20148_(), s, e); if (!heli.m_9236_().m_7967_(m)) return false;
        // Ammo is taken only after a successful spawn; the cooldown then blocks firing for 24
        // ticks.
        if (!player.m_7500_()) { cargo.m_7407_(slot, 1); cargo.m_6596_(); } missiles.add(m.m_20148_()); cooldown = 24;
        heli.m_9236_().m_5594_(null, heli.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, .5F, 1.1F); publish(); return true;
    }
    /**
     * Returns the first slot holding a naval missile item, or -1.
     */
    private int ammo(Container c) { for (int i = 0; i < c.m_6643_(); i++) if (c.m_8020_(i).m_150930_(ModItems.NAVAL_MISSILE.get())) return i; return -1; }
    /**
     * WeaponReady does not reflect the two-missile cap, so fire can still refuse while the flag is
     * true.
     */
    private void publish() {
        CompoundTag t = new CompoundTag(); t.m_128405_("WeaponTarget", targetId); t.m_128405_("WeaponLock", progress); t.m_128379_("WeaponReady", progress >= LOCK_TICKS && cooldown == 0); heli.auxiliary(t);
    }
}

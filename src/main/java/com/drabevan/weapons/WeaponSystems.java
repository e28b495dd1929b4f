package com.drabevan.weapons;

import com.drabevan.camera.LoadedRay;
import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.network.ModNetwork;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Weapon firing logic for submarines.
 *
 * <p>All cooldown state is server-side and never serialised. Reload clocks are
 * measured against the level's game time and kept in a {@link WeakHashMap}
 * entry per sub, so the state goes away once the sub is gone.
 */
public final class WeaponSystems {

    private WeaponSystems() {}

    public static final int TORPEDO_COOLDOWN = 30;
    public static final int TUBE_OPEN = 24;
    public static final int SILO_OPEN = 50;

    /**
     * The map is used without synchronisation, so it must only be touched from the server thread.
     */
    private static final Map<SubmarineEntity, long[]> COOLDOWN = new WeakHashMap<>();

    public static boolean hasTorpedoes(SubmarineEntity s) {
        // Variants 3 and 10 carry torpedo tubes.
        return s.getVariant() == 3
                || s.getVariant() == 10;
    }

    public static boolean hasStrategic(SubmarineEntity s) {
        return s.getVariant() == 10;
    }

    /** [torpedo, strategic] last-discharge times. */
    private static long[] cooldown(SubmarineEntity s) {
        // Both clocks start at -2^62 so the first shot always passes the reload check, and now -
        // c[i] stays far from overflow for any realistic game time.
        return COOLDOWN.computeIfAbsent(s, k -> new long[]{-1L << 62, -1L << 62});
    }

    private static void say(ServerPlayer p, String key, Object... args) {
        p.m_5661_(Component.m_237110_("message.drabevan." + key, args), true);
    }

    /**
     * Fires one torpedo from alternating bow tubes, aimed along the hull and
     * homing on the best target found ahead.
     */
    public static void fireTorpedo(SubmarineEntity s, ServerPlayer p) {
        if (!hasTorpedoes(s)) return;
        if (!WeaponConfig.TORPEDOES_ENABLED.get()) {
            say(p, "weapon_disabled");
            return;
        }
        long now = s.m_9236_().m_46467_();
        long[] c = cooldown(s);
        if (now - c[0] < TORPEDO_COOLDOWN) {
            say(p, "torpedo_reload");
            return;
        }
        FleetModel m = s.model();
        // This is a copy of the tag. Edits take effect only when it is written back through
        // s.auxiliary(aux).
        CompoundTag aux = s.auxiliary().m_6426_();
        // Alternate between the port and starboard tubes.
        int side = aux.m_128451_("TubeSide") == 0 ? 1 : 0;
        // Tube side 0 sits at x = -0.55 and side 1 at x = +0.55 in the hull frame.
        double sign = side == 0 ? -1 : 1;
        Vec3 start = s.worldPoint(0.55 * sign, -0.95, m.front - 1.55);
        // This is the unit vector between two points on the hull's centreline, so it follows the
        // hull's heading and pitch rather than the player's look.
        Vec3 ahead = s.worldPoint(0.0, -0.95, m.front - 11.0)
                .m_82546_(s.worldPoint(0.0, -0.95, m.front - 1.0)).m_82541_();
        // The tube mouth must be loaded and free of any collision shape.
        if (!s.m_9236_().m_46805_(BlockPos.m_274446_(start))
                || !s.m_9236_().m_8055_(BlockPos.m_274446_(start))
                        .m_60812_(s.m_9236_(), BlockPos.m_274446_(start)).m_83281_()) {
            say(p, "torpedo_blocked");
            return;
        }
        // A player who can build instantly (creative) takes nothing from cargo.
        if (!p.m_150110_().f_35937_ && !take(s, Items.f_41996_.m_7968_())) {
            say(p, "torpedo_ammo");
            return;
        }
        TorpedoEntity t = ModEntities.TORPEDO.get().m_20615_(s.m_9236_());
        if (t == null) return;
        t.m_5602_(p);
        t.configure(s, start, ahead, seek(s, start, ahead),
                WeaponConfig.TORPEDO_POWER.get().floatValue(),
                WeaponConfig.TORPEDO_BREAKS_BLOCKS.get());
        // Cooldown, tube side and hatch timer are committed only once the level has accepted the
        // entity.
        if (!s.m_9236_().m_7967_(t)) return;
        c[0] = now;
        aux.m_128405_("TubeSide", side);
        // The tube reads as open for 24 game ticks after firing.
        aux.m_128356_("TubeUntil", now + TUBE_OPEN);
        s.auxiliary(aux);
        s.m_9236_().m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_12517_,
                SoundSource.NEUTRAL, 1.6F, 0.6F);
        s.m_9236_().m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_11775_,
                SoundSource.NEUTRAL, 1.2F, 1.0F);
        if (s.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123795_, start.f_82479_, start.f_82480_, start.f_82481_, 30, 0.3, 0.3, 0.3, 0.1);
        }
        say(p, "torpedo_fired");
    }

    /**
     * Best target within 48 blocks inside a forward cone of the tube axis:
     * other submarines, hostile mobs and non-creative players. The carrier and
     * its passengers are skipped; nearer and better-aligned targets score lower.
     */
    private static Entity seek(SubmarineEntity s, Vec3 from, Vec3 ahead) {
        Entity best = null;
        double bestScore = Double.MAX_VALUE;
        for (Entity e : s.m_9236_().m_6249_(s, s.m_20191_().m_82400_(48.0),
                e -> e.m_6084_() && !e.m_5833_() && e.m_20202_() != s)) {
            boolean target = e instanceof SubmarineEntity
                    || (e instanceof Enemy && e instanceof LivingEntity)
                    || (e instanceof Player pl && !pl.m_7500_());
            if (!target) continue;
            Vec3 to = e.m_20191_().m_82399_().m_82546_(from);
            double d = to.m_82553_();
            // The inflated box reaches past 48 blocks at its corners, so distance is checked again
            // here. Anything within 2 blocks of the tube mouth is ignored.
            if (d < 2 || d > 48.0) continue;
            if (to.m_82541_().m_82526_(ahead) < 0.82) continue; // ~35 degree cone
            // Lower is better. A target 20 blocks out on the axis (dot 1.0) scores 20. One 17
            // blocks out at the cone edge (dot 0.82) scores 17 × 1.18 ≈ 20.06, so the aligned
            // target wins.
            double score = d * (2.0 - to.m_82541_().m_82526_(ahead));
            if (score < bestScore) {
                bestScore = score;
                best = e;
            }
        }
        return best;
    }

    /**
     * Launches a strategic missile from the next silo toward the point the
     * player is looking at, within the configured range.
     */
    public static void launchStrategic(SubmarineEntity s, ServerPlayer p) {
        if (!hasStrategic(s)) return;
        if (!WeaponConfig.STRATEGIC_ENABLED.get()) {
            say(p, "weapon_disabled");
            return;
        }
        long now = s.m_9236_().m_46467_();
        long[] c = cooldown(s);
        int wait = WeaponConfig.STRATEGIC_COOLDOWN.get();
        if (now - c[1] < wait) {
            // Remaining ticks are shown as whole seconds, rounded up. With wait 200 and 150 ticks
            // elapsed, 50 ticks remain, which shows as 3.
            say(p, "strategic_reload", (int) Math.ceil((wait - (now - c[1])) / 20.0));
            return;
        }
        FleetModel m = s.model();
        CompoundTag aux = s.auxiliary().m_6426_();
        // The Silo tag reads 0 when absent, so the first launch uses silo 1 (or silo 0 when there
        // is only one). With four silos and Silo = 3 the next is floorMod(4, 4) = 0. An empty silo
        // list makes floorMod throw.
        int silo = Math.floorMod(aux.m_128451_("Silo") + 1, m.silos.size());
        double[] at = m.silos.get(silo);
        Vec3 start = s.worldPoint(at[0], m.roof + 0.75, at[1]);
        // The hatch must be loaded and free of any collision shape.
        BlockPos above = BlockPos.m_274446_(start);
        if (!s.m_9236_().m_46805_(above)
                || !s.m_9236_().m_8055_(above).m_60812_(s.m_9236_(), above).m_83281_()) {
            say(p, "strategic_blocked");
            return;
        }
        if (!p.m_150110_().f_35937_ && !take(s, new ItemStack(ModItems.NAVAL_MISSILE.get()))) {
            say(p, "strategic_ammo");
            return;
        }
        int range = WeaponConfig.STRATEGIC_RANGE.get();
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        BlockHitResult hit = LoadedRay.trace(s.m_9236_(), eye,
                eye.m_82549_(look.m_82490_(range)), p, ClipContext.Block.OUTLINE);
        // On a miss the target is the ray's far end, a full range away along the look direction.
        Vec3 target = hit.m_6662_() == HitResult.Type.MISS
                ? eye.m_82549_(look.m_82490_(range)) : hit.m_82450_();
        // Targets closer than 24 blocks are pushed 32 blocks out along the
        // horizontal look direction.
        if (target.m_82557_(start) < 24 * 24) {
            target = start.m_82549_(new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(32));
        }
        NavalMissileEntity missile = ModEntities.NAVAL_MISSILE.get().m_20615_(s.m_9236_());
        if (missile == null) return;
        missile.m_5602_(p);
        missile.configure(s.m_20148_(), start, target);
        missile.strategicWarhead(WeaponConfig.STRATEGIC_POWER.get().floatValue(),
                WeaponConfig.STRATEGIC_BREAKS_BLOCKS.get(), range);
        if (!s.m_9236_().m_7967_(missile)) return;
        c[1] = now;
        aux.m_128405_("Silo", silo);
        aux.m_128356_("SiloUntil", now + SILO_OPEN);
        s.auxiliary(aux);
        s.m_9236_().m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_11932_,
                SoundSource.NEUTRAL, 4.0F, 0.5F);
        s.m_9236_().m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_11913_,
                SoundSource.NEUTRAL, 1.5F, 1.6F);
        if (s.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123796_, start.f_82479_, start.f_82480_, start.f_82481_, 40, 0.5, 0.8, 0.5, 0.08);
            sl.m_8767_(ParticleTypes.f_123774_, start.f_82479_, start.f_82480_ - 0.5, start.f_82481_, 40, 0.4, 0.4, 0.4, 0.2);
        }
        // Only the launching player receives the missile view.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                new ModNetwork.MissileView(missile.m_19879_()));
        say(p, "strategic_fired");
    }

    /**
     * Removes one item from the first non-empty cargo slot whose item matches wanted's item. The
     * count of wanted is not used. Returns false and changes nothing when no slot matches.
     */
    private static boolean take(SubmarineEntity s, ItemStack wanted) {
        for (int i = 0; i < s.cargoSlots(); i++) {
            ItemStack stack = s.cargo.m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(wanted.m_41720_())) {
                stack.m_41774_(1);
                s.cargo.m_6596_();
                return true;
            }
        }
        return false;
    }
}

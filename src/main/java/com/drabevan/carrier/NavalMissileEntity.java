/*
 * Flies a missile projectile that steers itself each server tick. configure() sets a fixed aim
 * point and a straight-up start, and configureHoming() adds an entity to chase and skips the
 * climb. Each tick picks a heading: straight up while a ground launch climbs, the pilot's fresh
 * manual heading, or the direction to the target point, which homing refreshes with lead. It then
 * turns partway toward that heading at an age-based speed, sweeps the step against blocks and
 * entities, and detonates at the nearest hit or close to the target. Clients only advance by
 * velocity and draw a trail.
 */
package com.drabevan.carrier;

import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.weapons.Detonations;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Naval missile with a climbing launch arc and optional homing or manual steering. */
public final class NavalMissileEntity extends Projectile {
    /**
     * age counts server ticks only, because the client branch returns before it is incremented.
     */
    private UUID source; private Vec3 target = Vec3.f_82478_; private int age; private UUID homing; private boolean airLaunched;
    /**
     * manual holds a unit heading from steer, steeringAt the game time of that input; released
     * blocks any further steering.
     */
    private float power = 2.5F; private boolean breaksBlocks, strategic; private int maxAge = 160; private Vec3 manual; private long steeringAt; private boolean released;
    public boolean strategic() { return strategic; }
    /**
     * Lifetime follows range: 200 blocks gives 200/1.25 + 40 = 200 ticks, clamped to 60..600.
     */
    public void strategicWarhead(float strength, boolean block, int rangeBlocks) { power = strength; breaksBlocks = block; strategic = true; maxAge = Math.max(60, Math.min(600, (int)(rangeBlocks / 1.25) + 40)); }
    public UUID homingTarget() { return homing; }
    /**
     * Starts at speed 0.45 along the line to the enemy's box centre, with yaw and pitch matching,
     * replacing configure's vertical start.
     */
    public void configureHoming(UUID launcher, Vec3 origin, Entity enemy) { configure(launcher, origin, enemy.m_20191_().m_82399_()); homing = enemy.m_20148_(); airLaunched = true;
        Vec3 d = target.m_82546_(origin).m_82541_(); m_20256_(d.m_82490_(.45)); m_146922_((float)Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_))); m_146926_((float)-Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_()))); }
    /**
     * Only the player set as owner may steer, and only with finite angles.
     */
    public void steer(ServerPlayer pilot, float yaw, float pitch, boolean release) { if (released || m_19749_() != pilot || pilot.m_5833_() || !pilot.m_6084_() || !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
        // The pilot must ride the submarine the missile came from and be within 160 blocks of it.
        if (!(pilot.m_20202_() instanceof SubmarineEntity sub) || source == null || !source.equals(sub.m_20148_()) || pilot.m_20280_(this) > 160*160) return;
        // Release ends manual guidance for good; otherwise pitch is clamped to ±85, yaw is
        // wrapped, and the time is stamped so tick can expire the input.
        if (release) { released = true; manual = null; return; } manual = Vec3.m_82498_(Mth.m_14036_(pitch,-85,85), Mth.m_14177_(yaw)); steeringAt = m_9236_().m_46467_(); }
    public NavalMissileEntity(EntityType<? extends NavalMissileEntity> type, Level level) { super(type, level); m_20242_(true); }
    public UUID source() { return source; }
    /**
     * Places the missile at origin moving 0.38 straight up, nose pointed up.
     */
    public void configure(UUID launcher, Vec3 origin, Vec3 point) { source = launcher; target = point; m_146884_(origin); m_20334_(0, .38, 0); m_146926_(-90); }
    @Override protected void m_8097_() {}
    @Override public boolean m_6087_() { return false; }
    /**
     * Excludes the owner, the source submarine and anything riding it.
     */
    @Override protected boolean m_5603_(Entity entity) { if (!super.m_5603_(entity) || entity == m_19749_()) return false;
        if (entity instanceof SubmarineEntity sub && source != null && source.equals(sub.m_20148_())) return false;
        return !(entity.m_20202_() instanceof SubmarineEntity carrier && source != null && source.equals(carrier.m_20148_())); }
    @Override public void m_8119_() { super.m_8119_(); if (m_9236_().f_46443_) { m_146884_(m_20182_().m_82549_(m_20184_()));
            if (f_19797_ % 2 == 0) { Vec3 tail = m_20184_().m_82541_().m_82490_(-.35), tp = m_20182_().m_82549_(tail); m_9236_().m_7106_(ParticleTypes.f_123762_, tp.f_82479_, tp.f_82480_, tp.f_82481_, 0, .008, 0); m_9236_().m_7106_(ParticleTypes.f_123744_, tp.f_82479_, tp.f_82480_, tp.f_82481_, 0, 0, 0);}
            return; }
        // Lifetime expiry, a missing source or leaving the world border removes the missile
        // without exploding.
        if (++age > maxAge || source == null || !m_9236_().m_6857_().m_61937_(m_20183_())) { m_146870_(); return; }
        // Drop manual guidance if steering input goes stale or the shooter dies or leaves the source submarine.
        if (manual != null && (m_9236_().m_46467_() - steeringAt > 10 || !(m_19749_() instanceof ServerPlayer pilot) || !pilot.m_6084_() || !(pilot.m_20202_() instanceof SubmarineEntity sub) || !sub.m_20148_().equals(source))) { manual = null; released = true; }
        // Lead is min(8, distance/1.1 × 0.35) ticks of the entity's velocity; at 22 blocks that is
        // 7 ticks. A lost, dead, spectating or distant (over 128 blocks) entity ends homing, and
        // the last aim point is kept.
        if (homing != null && m_9236_() instanceof ServerLevel sl) { Entity e=sl.m_8791_(homing); if (e!=null&&e.m_6084_()&&!e.m_5833_()&&e.m_20182_().m_82557_(m_20182_())<128*128) target=e.m_20191_().m_82399_().m_82549_(e.m_20184_().m_82490_(Math.min(8,m_20182_().m_82554_(e.m_20182_())/1.1*.35))); else homing=null; }
        int climbTicks = strategic ? 24 : 10; Vec3 old = m_20184_(); Vec3 desired = !airLaunched && age < climbTicks ? new Vec3(0, 1, 0) : manual != null ? manual : target.m_82546_(m_20182_()).m_82541_();
        // A non-finite or near-zero heading, such as when the missile sits on its aim point,
        // removes it without exploding.
        if (!Double.isFinite(desired.f_82479_+desired.f_82480_+desired.f_82481_) || desired.m_82556_()<.1) { m_146870_(); return; }
        // Speed ramps up with age; turning toward the desired heading is bounded per tick.
        double speed = airLaunched ? Math.min(1.10, .45 + age * .045) : strategic ? Math.min(1.25, .30 + age*.02) : Math.min(.90, .38 + age*.025);
        // The blend fraction bounds turning: 0.22 air, 0.25 climbing, 0.10 strategic, 0.16
        // otherwise; lower values give wider arcs.
        Vec3 v = old.m_82541_().m_165921_(desired, airLaunched ? .22 : age < climbTicks ? .25 : strategic ? .10 : .16).m_82541_().m_82490_(speed); Vec3 a = m_20182_(), b = a.m_82549_(v);
        BlockHitResult block = LoadedRay.trace(m_9236_(), a, b, this, ClipContext.Block.COLLIDER);
        // A block hit from inside a block removes the missile without an explosion.
        if (block.m_6662_() != HitResult.Type.MISS && block.m_82436_()) { m_146870_(); return; }
        // Test the whole segment and keep the nearest crossing before the block hit.
        Vec3 hit = block.m_6662_() == HitResult.Type.MISS ? null : block.m_82450_(); double best = block.m_6662_()==HitResult.Type.MISS?v.m_82556_():a.m_82557_(block.m_82450_());
        // Candidates come from the box swept along v and grown by 0.7; each one's own box grows by
        // 0.18 before the segment test.
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(v).m_82400_(.7), this::m_5603_)) {
            Optional<Vec3> found = e.m_20191_().m_82400_(.18).m_82371_(a,b);
            if (found.isPresent() && a.m_82557_(found.get()) < best) { hit = found.get(); best = a.m_82557_(hit); }
        }
        // Setting velocity and the impulse flag lets clients extrapolate the new motion.
        m_20256_(v); f_19812_=true;
        if (hit != null) { m_146884_(hit); detonate(); return; }
        m_146884_(b); m_146922_((float)(Mth.m_14136_(-v.f_82479_, v.f_82481_)*180/Math.PI)); m_146926_((float)(-Mth.m_14136_(v.f_82480_, v.m_165924_())*180/Math.PI));
        // The proximity fuse works on squared distance, about 1.41 blocks or 2 for strategic, and
        // only after the climb and without manual steering.
        if (manual==null && age>=climbTicks && m_20182_().m_82557_(target)<(strategic?4.0:2.0)) detonate();
    }
    /**
     * The explosion is credited to the owner; it starts fires only for strategic block-breaking
     * warheads and damages blocks only when breaksBlocks is set. The removal check stops a second
     * detonation.
     */
    private void detonate() { if (m_9236_() instanceof ServerLevel l && !m_213877_()) { l.m_254877_(this, l.m_269111_().m_269036_(this,m_19749_()), null,m_20185_(),m_20186_(),m_20189_(),power,strategic&&breaksBlocks,breaksBlocks?Level.ExplosionInteraction.TNT:Level.ExplosionInteraction.NONE); if(strategic)Detonations.strategic(l,m_20182_(),power); m_146870_();} }
    /**
     * Strategic values are read only when the flag is stored, then power is clamped to 1..24,
     * maxAge to 60..600, and age to 0..maxAge.
     */
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); source = tag.m_128403_("Carrier") ? tag.m_128342_("Carrier") : null;
        strategic=tag.m_128471_("Strategic"); if(strategic){power=Math.max(1,Math.min(24,tag.m_128457_("Power"))); breaksBlocks=tag.m_128471_("BreakBlocks"); maxAge=Math.max(60,Math.min(600,tag.m_128451_("MaxAge")));}
        // A non-finite stored target falls back to the origin.
        age=Math.max(0,Math.min(maxAge,tag.m_128451_("Age"))); homing=tag.m_128403_("Homing")?tag.m_128342_("Homing"):null; airLaunched=tag.m_128471_("AirLaunch"); target=new Vec3(tag.m_128459_("TargetX"),tag.m_128459_("TargetY"),tag.m_128459_("TargetZ")); if(!Double.isFinite(target.f_82479_+target.f_82480_+target.f_82481_)) target=Vec3.f_82478_; }
    /**
     * Writes strategic fields only for strategic missiles, so the load side keeps defaults
     * otherwise.
     */
    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); if (source != null) tag.m_128362_("Carrier", source); tag.m_128405_("Age", age);
        if(strategic){tag.m_128379_("Strategic",true); tag.m_128350_("Power",power); tag.m_128379_("BreakBlocks",breaksBlocks); tag.m_128405_("MaxAge",maxAge);}
        if(homing!=null)tag.m_128362_("Homing",homing); tag.m_128379_("AirLaunch",airLaunched); tag.m_128347_("TargetX",target.f_82479_); tag.m_128347_("TargetY",target.f_82480_); tag.m_128347_("TargetZ",target.f_82481_); }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}

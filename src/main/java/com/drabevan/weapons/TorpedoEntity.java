/*
 * Runs a submarine torpedo as a projectile driven by the server. configure sets the launcher, the
 * target, the power and the launch motion. Each server tick then ages the torpedo, adjusts its
 * speed for water or air and may steer it toward the target. It then traces the next step against
 * blocks and entities and either moves, detonates at the nearest hit or fizzles. Clients only move
 * it ahead by the synced velocity and draw a trail. Launcher, target, age, power and block
 * breaking persist through the saved tag.
 */
package com.drabevan.weapons;

import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A torpedo fired from a submarine. Underwater it accelerates and can home on a target chosen at
 * launch; in the air it slows down and falls. It explodes on impact, with {@link #breaksBlocks}
 * deciding whether the explosion destroys blocks, and fizzles out when its life runs out, it
 * leaves the world border or it is stuck inside a block.
 */
public final class TorpedoEntity extends Projectile {

    /** Ticks a torpedo flies before it fizzles out. */
    public static final int LIFE = 140;

    /** The launching submarine; its own torpedoes never hit or push it. */
    private UUID source;
    /** The entity chased underwater, set at launch. */
    private UUID homing;
    /**
     * Server ticks since launch. It grows only on the server; hits are ignored until it exceeds 2,
     * and homing waits until it exceeds 6.
     */
    private int age;
    /**
     * Explosion strength, replaced in configure; on load it is clamped to 0.5..8.
     */
    private float power = 3f;
    /** Whether the explosion destroys blocks. */
    private boolean breaksBlocks;

    public TorpedoEntity(EntityType<? extends TorpedoEntity> type, Level level) {
        super(type, level);
    }

    public UUID source() {
        return source;
    }

    /**
     * Must run before the first server tick, because while source is still null the tick fizzles
     * the torpedo at once. Launch velocity is the unit direction times 0.35 plus the submarine's
     * own velocity, so a sub moving at (0.2,0,0) that fires along +x gives (0.55,0,0). A null
     * target leaves homing off.
     */
    public void configure(SubmarineEntity sub, Vec3 muzzle, Vec3 dir, Entity target,
                          float power, boolean breaksBlocks) {
        this.source = sub.m_20148_();
        this.homing = target == null ? null : target.m_20148_();
        this.power = power;
        this.breaksBlocks = breaksBlocks;
        m_146884_(muzzle);
        Vec3 d = dir.m_82541_();
        m_20256_(d.m_82490_(0.35).m_82549_(sub.m_20184_()));
        orient(d);
    }

    /**
     * Turns a direction into yaw and pitch in degrees, with x negated in the yaw angle and pitch
     * being minus the angle of y over the horizontal length. A level shot along +z gives yaw 0 and
     * pitch 0; one straight up gives pitch -90.
     */
    private void orient(Vec3 d) {
        m_146922_((float) (Mth.m_14136_(-d.f_82479_, d.f_82481_) * 180 / Math.PI));
        m_146926_((float) (-Mth.m_14136_(d.f_82480_, d.m_165924_()) * 180 / Math.PI));
    }

    @Override
    protected void m_8097_() {}

    @Override
    public boolean m_6087_() {
        return false;
    }

    /**
     * Besides the base rule, this skips the owner, every other torpedo, the launching submarine
     * matched by UUID and any entity riding that submarine.
     */
    @Override
    protected boolean m_5603_(Entity e) {
        if (!super.m_5603_(e) || e == m_19749_() || e instanceof TorpedoEntity) {
            return false;
        }
        if (e instanceof SubmarineEntity s && source != null && source.equals(s.m_20148_())) {
            return false;
        }
        if (e.m_20202_() instanceof SubmarineEntity v && source != null && source.equals(v.m_20148_())) {
            return false;
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        boolean wet = m_9236_().m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);

        // Returns before any server logic, so age, steering and explosions happen only on the
        // server. The trail starts 0.6 blocks behind along the velocity: two bubbles per tick
        // underwater, smoke every other tick in air.
        if (m_9236_().f_46443_) {
            // Client side: move ahead locally and leave a trail behind the stern.
            m_146884_(m_20182_().m_82549_(m_20184_()));
            Vec3 stern = m_20182_().m_82546_(m_20184_().m_82541_().m_82490_(0.6));
            if (wet) {
                for (int i = 0; i < 2; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123795_,
                            stern.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.2,
                            stern.f_82480_ + (f_19796_.m_188500_() - 0.5) * 0.2,
                            stern.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.2,
                            0, 0.03, 0);
                }
            } else if (f_19797_ % 2 == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123762_, stern.f_82479_, stern.f_82480_, stern.f_82481_, 0, 0.01, 0);
            }
            return;
        }

        age++;
        // Fizzles when older than LIFE (at tick 141), when no launcher was ever set, or when the
        // block position is outside the world border.
        if (age > LIFE || source == null || !m_9236_().m_6857_().m_61937_(m_20183_())) {
            fizzle();
            return;
        }

        Vec3 vel = m_20184_();
        // Accelerates underwater, slows down in the air.
        double speed = wet ? Math.min(0.95, vel.m_82553_() + 0.05) : Math.max(0.25, vel.m_82553_() * 0.97);
        Vec3 dir = vel.m_82556_() < 1e-6 ? Vec3.m_82498_(m_146909_(), m_146908_()) : vel.m_82541_();

        // The target is looked up by UUID each tick and must be alive and within 64 blocks
        // (squared distance under 4096); otherwise homing is cleared and never comes back.
        if (wet && homing != null && age > 6 && m_9236_() instanceof ServerLevel sl) {
            Entity t = sl.m_8791_(homing);
            if (t != null && t.m_6084_() && t.m_20182_().m_82557_(m_20182_()) < 64 * 64) {
                // Only steer toward a target roughly ahead, with limited turning per tick.
                Vec3 want = t.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_();
                // A dot product above 0.5 means within about 60 degrees of the heading. The
                // heading then moves 12% of the way toward the target's box centre and is
                // renormalised.
                if (want.m_82526_(dir) > 0.5) {
                    dir = dir.m_165921_(want, 0.12).m_82541_();
                }
            } else {
                homing = null; // target gone or too far -> straight run
            }
        }

        Vec3 newVel = dir.m_82490_(speed);
        // In air a fixed 0.04 downward pull is added after scaling, so the path arcs down.
        // Underwater without a target the vertical part shrinks by 10% per tick, levelling the
        // run.
        if (!wet) {
            newVel = newVel.m_82520_(0, -0.04, 0);
        } else if (homing == null) {
            newVel = new Vec3(newVel.f_82479_, newVel.f_82480_ * 0.9, newVel.f_82481_);
        }

        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(newVel);
        // Stuck inside a block: fizzle instead of exploding.
        BlockHitResult block = LoadedRay.trace(m_9236_(), from, to, this, ClipContext.Block.COLLIDER);
        // A hit flagged as inside the block means the start point is already embedded, so the
        // torpedo fizzles instead of exploding.
        if (block.m_6662_() != HitResult.Type.MISS && block.m_82436_()) {
            fizzle();
            return;
        }
        Vec3 hitAt = null;
        // nearest is a squared distance: to the block hit, or the step length when nothing was
        // hit. Only entity hits closer than that replace hitAt.
        double nearest = block.m_6662_() == HitResult.Type.MISS ? newVel.m_82556_() : from.m_82557_(block.m_82450_());
        if (block.m_6662_() != HitResult.Type.MISS) {
            hitAt = block.m_82450_();
        }

        // Candidates come from the current box swept along the step and grown by 0.6, filtered by
        // m_5603_. Each candidate's box, grown by 0.2, is clipped against the step segment.
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(newVel).m_82400_(0.6), this::m_5603_)) {
            // Slightly inflated hitboxes.
            Optional<Vec3> hit = e.m_20191_().m_82400_(0.2).m_82371_(from, to);
            if (hit.isPresent() && from.m_82557_(hit.get()) < nearest) {
                nearest = from.m_82557_(hit.get());
                hitAt = hit.get();
            }
        }

        m_20256_(newVel);
        this.f_19812_ = true; // sync the new velocity to clients
        // During the first two ticks any hit is ignored and the full step is taken, so a hit right
        // at the muzzle does not set it off.
        if (hitAt != null && age > 2) {
            m_146884_(hitAt);
            detonate();
        } else {
            m_146884_(to);
            orient(newVel);
        }
    }

    /**
     * Particles appear only on the server and only if the torpedo is not already removed; removal
     * happens in every case.
     */
    private void fizzle() {
        if (!m_213877_() && m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123772_,
                    m_20185_(), m_20186_(), m_20189_(), 12, 0.3, 0.3, 0.3, 0.05);
        }
        m_146870_();
    }

    /**
     * Runs once: an already removed torpedo returns early. Damage is attributed to this torpedo
     * and its owner, and blocks break only when breaksBlocks is set. Every submarine but the
     * launcher's within power+1 of the torpedo's box then gets a 0.08 nudge along the line from
     * blast to hull.
     */
    private void detonate() {
        if (!(m_9236_() instanceof ServerLevel level) || m_213877_()) {
            return;
        }
        DamageSource shock = level.m_269111_().m_269036_(this, m_19749_());
        level.m_254877_(this, shock, null, m_20185_(), m_20186_(), m_20189_(),
                power, false, breaksBlocks ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);

        // Push nearby submarines, except the launcher's, away from the blast.
        for (SubmarineEntity s : level.m_6443_(SubmarineEntity.class,
                m_20191_().m_82400_(power + 1),
                s -> source == null || !source.equals(s.m_20148_()))) {
            s.m_20256_(s.m_20184_().m_82549_(s.m_20182_().m_82546_(m_20182_())
                    .m_82541_().m_82490_(0.08)));
        }

        Detonations.torpedo(level, m_20182_());
        m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.source = tag.m_128403_("Source") ? tag.m_128342_("Source") : null;
        this.homing = tag.m_128403_("Homing") ? tag.m_128342_("Homing") : null;
        // Age is clamped to 0..LIFE and power to 0.5..8, the same range as the torpedo power
        // setting. Absent UUIDs stay null, and with no Source the next tick fizzles the torpedo.
        this.age = Mth.m_14045_(tag.m_128451_("Age"), 0, LIFE);
        this.power = Mth.m_14036_(tag.m_128457_("Power"), 0.5f, 8f);
        this.breaksBlocks = tag.m_128471_("BreakBlocks");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // UUIDs are written only when set, matching the presence checks on load.
        if (source != null) {
            tag.m_128362_("Source", source);
        }
        if (homing != null) {
            tag.m_128362_("Homing", homing);
        }
        tag.m_128405_("Age", age);
        tag.m_128350_("Power", power);
        tag.m_128379_("BreakBlocks", breaksBlocks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

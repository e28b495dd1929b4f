/*
 * Turns a pilot's input bitmask into each tick's hull motion for a SubmarineEntity, layering
 * cruise, depth hold, position hold (HOLD), ballast, trim, mining creep and a heat-limited booster
 * on top of PilotPhysics. command handles the discrete toggles, while tick builds target
 * velocities and a yaw-rate target, smooths them through PilotPhysics and applies the result
 * through HullMovement. Anchors for height, horizontal position and yaw are captured from the hull
 * and reused by the hold modes, and a change of pilot resets the motion state. publish sends
 * telemetry; only the profile is written by save and read back by load.
 */
package com.drabevan.pilot;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.FleetSystems;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class PilotController
{
    /**
     * Action codes for command; any other value returns early without publishing.
     */
    public static final int PROFILE = 0, DEPTH = 1, POSITION = 2, CRUISE = 3, NEUTRAL_BALLAST = 4;
    public static final int LEVEL_TRIM = 5, FASTER = 6, SLOWER = 7;
    private final SubmarineEntity sub;
    private final PilotPhysics physics = new PilotPhysics();
    private PilotPhysics.Profile profile = PilotPhysics.Profile.NORMAL;
    /**
     * The three Manual flags mark an axis the pilot is steering, or one that still carries
     * momentum from steering, and keep that axis' hold anchor following the hull.
     */
    private boolean depth, cruise, verticalManual, horizontalManual, yawManual;
    /**
     * wasMining detects the tick mining starts, so miningLocked is decided once per mining
     * session.
     */
    private boolean miningLocked, wasMining;
    /**
     * tick keeps ballast within [-1, 1] and trim within [-12, 12].
     */
    private double targetY, anchorX, anchorZ, anchorYaw, cruiseSpeed, ballast, trim;
    private UUID pilot;
    /**
     * heat runs from 0 to 100; heatLocked is set at 100 and cleared once heat is back at 35 or
     * below.
     */
    private int heat;
    private boolean heatLocked;

    public PilotController(SubmarineEntity submarine) { sub = submarine; capture(); }

    private void capture()
    {
        targetY = sub.m_20186_(); anchorX = sub.m_20185_(); anchorZ = sub.m_20189_(); anchorYaw = sub.m_146908_();
    }

    /**
     * Re-anchors to the hull's current values, so holds steer toward them instead of the previous
     * anchors.
     */
    public void positionChanged()
    {
        capture();
        // While the position hold (HOLD) is on, a moved hull also drops cruise and ballast.
        if (sub.state(SubmarineEntity.HOLD)) { cruise = false; ballast = 0; }
    }

    /**
     * Clears physics momentum, cruise, ballast, trim and the manual flags, then re-anchors; depth,
     * profile and heat are kept.
     */
    public void reset()
    {
        physics.reset(); cruise = false; ballast = 0; trim = 0; yawManual = horizontalManual = verticalManual = false; capture();
    }

    public int heat() { return heat; }

    public int profile() { return profile.ordinal(); }

    public void load(CompoundTag tag)
    {
        // Profile.of clamps out-of-range ids, and telemetry is published straight away.
        profile = PilotPhysics.Profile.of(tag.m_128451_("Profile")); reset(); publish();
    }
    public CompoundTag save() { var tag = new CompoundTag(); tag.m_128405_("Profile", profile.ordinal()); return tag; }

    private void ensurePilot()
    {
        var who = sub.m_146895_(); var current = who instanceof Player ? who.m_20148_() : null;
        // A different Player, or none, resets motion and also turns depth hold off.
        if (!Objects.equals(pilot, current)) { pilot = current; reset(); depth = false; }
    }

    public void command(int action)
    {
        ensurePilot();
        switch (action)
        {
            // Cycles NORMAL, PRECISION, SMOOTH by ordinal.
            case PROFILE -> profile = PilotPhysics.Profile.of((profile.ordinal() + 1) % 3);
            // Either toggle re-targets the current height; switching on also zeroes ballast so it
            // does not fight the hold.
            case DEPTH -> { depth = !depth; targetY = sub.m_20186_(); if (depth) ballast = 0; }
            case POSITION -> sub.toggle(SubmarineEntity.HOLD);
            // Engaging cruise drops position hold and adopts the current forward speed; below
            // 0.015 it starts at 35% of the limit, e.g. 0.275 * 1.00 * 0.35 = 0.09625 for the
            // default variant in NORMAL.
            case CRUISE -> { cruise = !cruise; if (cruise) { if (sub.state(SubmarineEntity.HOLD)) sub.toggle(SubmarineEntity.HOLD); var actual = forward(sub.m_20184_(), sub.m_146908_()); cruiseSpeed = Math.abs(actual) < 0.015 ? limits().forward() * profile.speed * 0.35 : actual; } }
            case NEUTRAL_BALLAST -> ballast = 0;
            case LEVEL_TRIM -> trim = 0;
            // Steps cruise speed by 0.015 within the scaled reverse and forward limits; with
            // cruise off nothing changes but telemetry is still published.
            case FASTER, SLOWER -> { if (cruise) cruiseSpeed = PilotPhysics.clamp(cruiseSpeed + (action == FASTER ? 0.015 : -0.015), -limits().reverse() * profile.speed, limits().forward() * profile.speed); }
            default -> { return; }
        }
        publish();
    }

    private PilotPhysics.Limits limits() { return PilotPhysics.Limits.of(sub.getVariant()); }
    /**
     * Yields 1, -1 or 0; both bits held cancel to 0.
     */
    private static int axis(int mask, int positive, int negative) { return ((mask & positive) != 0 ? 1 : 0) - ((mask & negative) != 0 ? 1 : 0); }

    /**
     * Projects the first and third velocity components onto the heading (-sin yaw, cos yaw), with
     * yaw in degrees.
     */
    public static double forward(Vec3 v, float yaw) { var a = Math.toRadians(yaw); return -Math.sin(a) * v.f_82479_ + Math.cos(a) * v.f_82481_; }
    /**
     * Positive values point along (-cos yaw, -sin yaw), the same side vector tick uses for
     * positive sway.
     */
    public static double lateral(Vec3 v, float yaw) { var a = Math.toRadians(yaw); return -Math.cos(a) * v.f_82479_ - Math.sin(a) * v.f_82481_; }

    public void tick(int input, boolean expired)
    {
        ensurePilot();
        var oldCruise = cruise;
        var occupied = pilot != null;
        // An empty seat or expired input drops all commands, cruise and ballast before anything
        // below reads them.
        if (!occupied || expired) { input = 0; cruise = false; ballast = 0; }
        var air = sub.isAircraft();
        var wet = sub.wetHull();
        var mining = sub.getVariant() == 1 && sub.state(SubmarineEntity.WORKING);
        // miningLocked depends only on whether the hull was wet on the tick mining began.
        if (mining && !wasMining) miningLocked = wet;
        if (!mining) miningLocked = false; wasMining = mining;
        // Aircraft count as supported when dry, or when wet only while piloted and holding UP;
        // other hulls need water or the mining lock.
        var supported = air ? (!wet || occupied && (input & SubmarineEntity.UP) != 0) : wet || miningLocked;
        var brake = (input & 1024) != 0 || expired;
        var surge = axis(input, SubmarineEntity.FORWARD, SubmarineEntity.BACK); var sway = axis(input, SubmarineEntity.SWAY_RIGHT, SubmarineEntity.SWAY_LEFT);
        var heave = axis(input, SubmarineEntity.UP, SubmarineEntity.DOWN); var turn = axis(input, SubmarineEntity.RIGHT, SubmarineEntity.LEFT);
        if (surge != 0 || brake) cruise = false;
        // Ballast bits 2048 and 4096 are ignored on aircraft, whose ballast is forced to 0.
        var fill = air ? 0 : axis(input, 2048, 4096); if (air) ballast = 0;
        // Each tick of filling moves ballast by 0.025, so going from 0 to full takes 40 ticks.
        if (fill != 0) { depth = false; if (sub.state(SubmarineEntity.HOLD)) sub.toggle(SubmarineEntity.HOLD); ballast = PilotPhysics.clamp(ballast + fill * 0.025, -1, 1); }
        var hold = sub.state(SubmarineEntity.HOLD);
        // During a hold, ballast bleeds to 0 at 0.035 per tick, so only the hold sets height.
        if (hold || depth) ballast = PilotPhysics.approach(ballast, 0, 0.035);
        // Without braking, TRIM_UP and bit 512 move trim 0.45 per tick, so 0 to 12 takes 27 ticks.
        if (brake) { ballast = PilotPhysics.approach(ballast, 0, 0.05); trim = PilotPhysics.approach(trim, 0, 0.6); } else trim = PilotPhysics.clamp(trim + axis(input, SubmarineEntity.TRIM_UP, 512) * 0.45, -12, 12);
        // no trim while drilling or airborne
        if (mining || air) trim = 0;
        // direct altitude — any vertical command cancels the locks
        if (heave != 0) { verticalManual = true; depth = false; ballast = 0; if (sub.state(SubmarineEntity.HOLD)) sub.toggle(SubmarineEntity.HOLD); }
        else if (verticalManual) { targetY = sub.m_20186_(); if (Math.abs(sub.m_20184_().f_82480_) < 1.0E-5) verticalManual = false; }
        // A drilling mining hull creeps ahead by itself while no movement bit 2 to 32 is held and
        // hold is off.
        var creep = mining && (input & 62) == 0 && !hold;
        // a steered axis (cruise and the creep count) releases its drift lock, but only after the
        // hull carries no momentum along it
        var manualHorizontal = surge != 0 || sway != 0 || brake || cruise || creep;
        // The anchor keeps following the hull until m_165925_ of the velocity drops below 1E-10,
        // so position hold engages where the hull comes to rest.
        if (manualHorizontal) horizontalManual = true;
        else if (horizontalManual) { anchorX = sub.m_20185_(); anchorZ = sub.m_20189_(); if (sub.m_20184_().m_165925_() < 1E-10) horizontalManual = false; }
        // The yaw anchor likewise follows the hull until the smoothed yaw rate is below 1.0E-7.
        if (turn != 0) yawManual = true;
        else if (yawManual) { anchorYaw = sub.m_146908_(); if (Math.abs(physics.yawRate()) < 1.0E-7) yawManual = false; }

        var lim = limits(); var scale = profile.speed;
        // Booster: heat builds under thrust and overheating locks it out until it cools to 35.
        if (heatLocked && heat <= 35) heatLocked = false;
        var boosting = sub.state(SubmarineEntity.TURBO) && !heatLocked
                && (surge != 0 || cruise) && supported && !brake;
        // Heat rises 2 per boosting tick and falls 1 otherwise: from 0 it locks after 50 boosting
        // ticks, and unlocking from 100 takes 65 cooling ticks.
        heat = Math.max(0, Math.min(100, heat + (boosting ? 2 : -1)));
        if (heat >= 100) heatLocked = true;
        sub.boostActive(boosting);

        // Reverse uses its own limit; creep and then cruise overwrite this value, so cruise wins.
        var drive = surge * (surge >= 0 ? lim.forward() : lim.reverse()) * scale;
        if (creep) drive = 0.35 * lim.forward() * scale;
        if (cruise) drive = PilotPhysics.clamp(cruiseSpeed, -lim.reverse() * scale, lim.forward() * scale);
        var side = sway * lim.lateral() * scale;
        // Equalise speed in every direction: dividing by each axis' own limit makes a
        // diagonal command traverse the circle drawn by the per-axis bounds.
        var dominant = Math.max(1, Math.hypot(drive / ((drive >= 0 ? lim.forward() : lim.reverse()) * scale),
                side / (lim.lateral() * scale)));
        // Example, default variant in NORMAL with forward and right held: drive 0.275 and side
        // 0.115 both give ratio 1, dominant is about 1.414, so drive becomes about 0.194 and side
        // about 0.081.
        drive /= dominant; side /= dominant;
        // The boost comes after equalising, so it can exceed the forward limit, e.g. 0.275 * 1.6 =
        // 0.44.
        if (boosting) drive *= 1.6;
        var radians = Math.toRadians(sub.m_146908_());
        var tx = -Math.sin(radians) * drive - Math.cos(radians) * side;
        var tz = Math.cos(radians) * drive - Math.sin(radians) * side;
        // Position hold replaces thrust with a pull of 0.075 per unit of offset, capped at the
        // lateral limit; 2 units off gives 0.15, capped to 0.115 on the default variant.
        if (hold && !manualHorizontal && !horizontalManual)
        {
            tx = PilotPhysics.clamp((anchorX - sub.m_20185_()) * 0.075, -lim.lateral() * scale, lim.lateral() * scale);
            tz = PilotPhysics.clamp((anchorZ - sub.m_20189_()) * 0.075, -lim.lateral() * scale, lim.lateral() * scale);
        }

        // Without a hold, the free vertical target adds ballast (0.09 at full) and a share of
        // forward drive along hull pitch.
        var ty = heave * lim.vertical() * scale;
        // held depth or position steers back to the target height unless steering vertically
        if ((depth || hold) && heave == 0 && !verticalManual) ty = PilotPhysics.clamp(
                PilotPhysics.depthVelocity(targetY, sub.m_20186_()), -lim.vertical() * scale, lim.vertical() * scale);
        else if (heave == 0) ty += -ballast * 0.09 + drive * Math.sin(Math.toRadians(sub.hullPitch())) * 0.7;
        // Piloted aircraft that are neither holding position nor steering vertically chase
        // targetY.
        if (air && occupied && heave == 0 && !hold && !verticalManual)
            ty = PilotPhysics.clamp(PilotPhysics.depthVelocity(targetY, sub.m_20186_()), -0.16, 0.16);
        // Braking an aircraft re-targets its altitude to where it is.
        if (air && brake) targetY = sub.m_20186_();

        var angularTarget = turn * lim.turn() * profile.turn;
        if (hold && turn == 0 && !yawManual) angularTarget = PilotPhysics.clamp(
                PilotPhysics.wrap(anchorYaw - sub.m_146908_()) * 0.13, -lim.turn() * profile.turn, lim.turn() * profile.turn);
        // Unsupported hulls lose thrust and turning and fall: vertical speed keeps 98% and gains
        // -0.04 per tick, floored at -0.30, so from rest it goes -0.04, then about -0.079.
        if (!supported) { tz = 0; tx = 0; ty = Math.max(-0.30, sub.m_20184_().f_82480_ * 0.98 - 0.04); angularTarget = 0; }
        if (air && !occupied) ty = -0.055;
        // Braking and an empty seat come last so they override every earlier target; a supported
        // brake also zeroes vertical speed.
        if (brake) { tz = 0; tx = 0; if (supported) ty = 0; angularTarget = 0; }
        if (!occupied) { tz = 0; tx = 0; angularTarget = 0; }
        // Water hulls turn with the square root of the variant response, e.g. variant 7's 0.48
        // becomes about 0.69.
        var yawRate = air ? physics.turnAircraft(angularTarget, profile, brake)
                : physics.turn(angularTarget, profile, brake, Math.sqrt(PilotPhysics.response(sub.getVariant())));
        // pitch eases toward trim; aircraft pitch also follows forward drive
        var pitch = (float) (occupied ? PilotPhysics.approach(sub.hullPitch(),
                supported ? trim - (air ? drive * 12 : 0) : 0, 0.32) : (air ? 0 : sub.hullPitch()));
        // Aircraft bank from side thrust minus yaw rate within ±4; other hulls ease roll back
        // toward 0.
        var bank = air && supported
                ? PilotPhysics.clamp(side * 14 - yawRate * 0.65, -4, 4) : 0;
        var roll = (float) (occupied ? PilotPhysics.approach(sub.hullRoll(),
                PilotPhysics.clamp(bank, air ? -4 : -3, air ? 4 : 3), 0.16) : sub.hullRoll());

        // physics.step smooths the current velocity toward the targets using the variant's
        // response.
        var old = sub.m_20184_();
        var velocity = physics.step(old.f_82479_, old.f_82480_, old.f_82481_, tx, ty, tz,
                profile, brake, PilotPhysics.response(sub.getVariant()));
        var wanted = new Vec3(velocity.x(), velocity.y(), velocity.z());
        // aircraft settle their vertical speed after a manual climb or descent
        if (air && verticalManual && heave == 0 && !brake)
            wanted = new Vec3(wanted.f_82479_, physics.settleAircraftHeight(old.f_82480_, profile), wanted.f_82481_);
        // A mining-locked hull not steered vertically keeps zero vertical speed and drops its
        // vertical ramp.
        if (miningLocked && heave == 0)
        {
            wanted = new Vec3(wanted.f_82479_, 0, wanted.f_82481_);
            physics.blocked(false, true, false, false);
        }
        // an obstructed drill stops all horizontal motion
        if (mining && FleetSystems.drillObstructed(sub))
        {
            wanted = new Vec3(0, wanted.f_82480_, 0);
            physics.blocked(true, false, true, false);
        }

        // Yaw advances by this tick's rate; the blocked axes HullMovement reports clear the
        // matching physics state so momentum stops building against obstacles.
        var movement = HullMovement.move(sub, wanted, sub.m_146908_() + (float) yawRate, pitch, roll);
        sub.applyHullMovement(movement);
        physics.blocked(movement.blockedX(), movement.blockedY(), movement.blockedZ(), movement.blockedRotation());
        // cruise ends on a horizontal collision
        if (movement.blockedX() || movement.blockedZ()) cruise = false;
        // Telemetry goes out every second tick, and immediately when cruise changed this tick.
        if (sub.f_19797_ % 2 == 0 || oldCruise != cruise) publish();
    }

    public void publish()
    {
        // TargetY, Ballast and Trim are the controller's commanded values; only the velocity comes
        // from measuredVelocity.
        var tag = new CompoundTag();
        var v = sub.measuredVelocity(); tag.m_128347_("VX", v.f_82479_); tag.m_128347_("VY", v.f_82480_); tag.m_128347_("VZ", v.f_82481_);
        tag.m_128405_("Profile", profile.ordinal()); tag.m_128350_("Yaw", sub.m_146908_()); tag.m_128350_("Pitch", sub.hullPitch());
        tag.m_128379_("Depth", depth); tag.m_128379_("Cruise", cruise); tag.m_128347_("TargetY", targetY);
        tag.m_128347_("CruiseSpeed", cruiseSpeed); tag.m_128347_("Ballast", ballast); tag.m_128347_("Trim", trim);
        tag.m_128347_("Turn", physics.yawRate());
        tag.m_128405_("Heat", heat);
        sub.pilotTelemetry(tag);
    }
}

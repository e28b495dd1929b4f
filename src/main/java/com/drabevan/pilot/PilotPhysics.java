/*
 * Smooths commanded velocities and yaw rates into per-tick output and holds the per-variant tuning
 * tables. An instance keeps the last acceleration (ax, ay, az) and yaw rate between calls, so each
 * result depends on earlier calls; blocked and reset clear that state. step caps the per-tick
 * velocity change at the profile acceleration and lets that change itself move only by the jerk
 * limit, while turn and turnAircraft rate-limit the yaw rate. The static helpers are shared with
 * PilotController.
 */
package com.drabevan.pilot;

/** Small deterministic velocity-command dynamics for piloted hulls. */
public final class PilotPhysics
{
	public enum Profile
	{
		// Speed, linear acceleration, linear jerk, angular response.
		NORMAL(1.00, 0.0065, 0.0016, 1.00),
		PRECISION(0.34, 0.0045, 0.0014, 0.48),
		SMOOTH(0.80, 0.0040, 0.00065, 0.72);

		public final double speed, acceleration, jerk, turn;

		Profile(double speed, double acceleration, double jerk, double turn)
		{
			this.speed = speed; this.acceleration = acceleration; this.jerk = jerk; this.turn = turn;
		}

		/**
		 * Out-of-range ids clamp, so -1 gives NORMAL and 7 gives SMOOTH.
		 */
		public static Profile of(int id) { return values()[Math.max(0, Math.min(2, id))]; }
	}

	public record Limits(double forward, double reverse, double lateral, double turn, double vertical)
	{
		/**
		 * Variants without a case, such as 0 and 2, get the default row.
		 */
		public static Limits of(int variant)
		{
			return switch (variant)
			{
				case 1 -> new Limits(0.250, 0.160, 0.100, 1.25, 0.120);
				case 3 -> new Limits(0.260, 0.160, 0.090, 1.20, 0.120);
				case 4 -> new Limits(0.235, 0.145, 0.085, 1.00, 0.115);
				case 5 -> new Limits(0.245, 0.150, 0.090, 1.30, 0.120);
				case 6 -> new Limits(0.200, 0.125, 0.075, 0.65, 0.100);
				case 7 -> new Limits(0.175, 0.100, 0.060, 0.42, 0.085);
				case 8 -> new Limits(0.300, 0.180, 0.130, 1.80, 0.150);
				case 9 -> new Limits(0.480, 0.240, 0.240, 3.60, 0.240);
				case 10 -> new Limits(0.215, 0.130, 0.070, 0.60, 0.100);
				default -> new Limits(0.275, 0.180, 0.115, 1.60, 0.130);
			};
		}
	}

	/**
	 * Multiplies acceleration and jerk in step; PilotController passes its square root to turn.
	 */
	public static double response(int variant)
	{
		return switch (variant)
		{
			case 1 -> 0.88;
			case 3 -> 0.85;
			case 4 -> 0.78;
			case 5 -> 0.90;
			case 6 -> 0.65;
			case 7 -> 0.48;
			case 8 -> 1.20;
			case 9 -> 2.00;
			case 10 -> 0.60;
			default -> 1.00;
		};
	}

	public record Velocity(double x, double y, double z) {}
	/**
	 * ax, ay, az hold the velocity change applied last step, which the next call's jerk limit
	 * measures against.
	 */
	private double ax, ay, az, yawRate, yawAcceleration;

	/** Steps with unit response. */
	public Velocity step(double vx, double vy, double vz, double tx, double ty, double tz, Profile profile, boolean braking)
	{
		return step(vx, vy, vz, tx, ty, tz, profile, braking, 1);
	}

	public Velocity step(double vx, double vy, double vz, double tx, double ty, double tz,
						 Profile profile, boolean braking, double response)
	{
		// Example, NORMAL, response 1, from rest toward 0.275: the wanted change caps at 0.0065,
		// but jerk 0.0016 lets ax reach only 0.0016, 0.0032, 0.0048, 0.0064, then 0.0065 on the
		// fifth tick.
		var dx = tx - vx; var dy = ty - vy; var dz = tz - vz;
		var acceleration = (braking ? 0.025 : profile.acceleration) * response;
		// Let velocity decay faster once the commanded speed is smaller than the measured one.
		var targetSpeedSq = tx * tx + ty * ty + tz * tz;
		var currentSpeedSq = vx * vx + vy * vy + vz * vz;
		// In NORMAL the slowing rate becomes 0.0065 * 1.65, about 0.0107 per tick.
		if (!braking && targetSpeedSq < currentSpeedSq) acceleration *= 1.65;
		// Acceleration follows a continuous circle, not three independent axis caps.
		var deltaLength = Math.sqrt(dx * dx + dy * dy + dz * dz);
		var deltaScale = deltaLength > acceleration ? acceleration / deltaLength : 1;
		var jx = dx * deltaScale - ax; var jy = dy * deltaScale - ay; var jz = dz * deltaScale - az;
		var jerkLength = Math.sqrt(jx * jx + jy * jy + jz * jz);
		var maxJerk = (braking ? 0.006 : profile.jerk) * response;
		var jerkScale = jerkLength > maxJerk ? maxJerk / jerkLength : 1;
		ax += jx * jerkScale; ay += jy * jerkScale; az += jz * jerkScale;
		var nx = vx + ax; var ny = vy + ay; var nz = vz + az;
		// No axis may cross its target.
		if ((tx - vx) * (tx - nx) <= 0) { nx = tx; ax = 0; }
		if ((ty - vy) * (ty - ny) <= 0) { ny = ty; ay = 0; }
		if ((tz - vz) * (tz - nz) <= 0) { nz = tz; az = 0; }
		return new Velocity(clean(nx), clean(ny), clean(nz));
	}

	public double turn(double target, Profile profile, boolean braking)
	{
		return turn(target, profile, braking, 1);
	}

	/** Rate-limited yaw, braking and slowing faster than speeding up. */
	public double turn(double target, Profile profile, boolean braking, double response)
	{
		if (braking) target = 0;
		// A reversal first slows to 0 and only then speeds up the other way; rates are 0.28
		// braking, 0.24 slowing and 0.13 speeding up, times profile turn and response.
		var reversing = target * yawRate < 0;
		var slowing = Math.abs(target) < Math.abs(yawRate) || reversing;
		yawAcceleration = 0;
		yawRate = clean(approach(yawRate, reversing ? 0 : target,
				(braking ? 0.28 : slowing ? 0.24 : 0.13) * profile.turn * response));
		return yawRate;
	}

	/** Aerial craft need heading control that does not depend on ballast or a water column. */
	public double turnAircraft(double target, Profile profile, boolean braking)
	{
		var reversing = target * yawRate < 0;
		var slowing = braking || reversing || Math.abs(target) < Math.abs(yawRate);
		// Aircraft use 1.20 slowing and 0.60 speeding up, with no response factor.
		var acceleration = (slowing ? 1.20 : 0.60) * profile.turn;
		var desired = braking || reversing ? 0 : target;
		yawAcceleration = 0;
		yawRate = clean(approach(yawRate, desired, acceleration));
		return yawRate;
	}

	/** Cancels opposing kinematic state only on axes that were actually obstructed. */
	public void blocked(boolean x, boolean y, boolean z, boolean rotation)
	{
		if (x) ax = 0;
		if (y) ay = 0;
		if (z) az = 0;
		if (rotation) { yawRate = 0; yawAcceleration = 0; }
	}

	public void reset() { ax = ay = az = yawRate = yawAcceleration = 0; }

	public double yawRate() { return yawRate; }

	public double settleAircraftHeight(double velocity, Profile profile)
	{
		// Drop the vertical ramp while altitude hold is active.
		ay = 0;
		// Caps the change at 0.065 times profile speed per tick, e.g. 0.0221 in PRECISION.
		return clean(approach(velocity, 0, 0.065 * profile.speed));
	}

	/**
	 * Moves toward target by at most maxDelta and lands exactly on it; maxDelta must not be
	 * negative.
	 */
	public static double approach(double current, double target, double maxDelta) { return current + clamp(target - current, -maxDelta, maxDelta); }

	public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }

	/**
	 * Snapping residues under 1.0E-7 to 0 lets rest checks such as the yaw release in
	 * PilotController see exact zeros.
	 */
	public static double clean(double value) { return Math.abs(value) < 1.0E-7 ? 0 : value; }

	/** Vertical speed toward a target height, proportional to the distance and capped. */
	public static double depthVelocity(double target, double current) { return clamp((target - current) * 0.12, -0.115, 0.115); }

	/**
	 * Maps degrees into [-180, 180): 350 becomes -10, -190 becomes 170, and 180 becomes -180.
	 */
	public static double wrap(double angle) { angle %= 360; return angle >= 180 ? angle - 360 : angle < -180 ? angle + 360 : angle; }
}

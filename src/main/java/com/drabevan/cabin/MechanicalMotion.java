/*
 * Eases a value between 0 and 1 over a fixed number of ticks, computed from world time. The same
 * tick and partial tick always give the same value. The first update snaps to the given state;
 * each later change of target restarts the curve from the current value. damp is a separate
 * stateless helper.
 */
package com.drabevan.cabin;

/** Retained, time-driven movement, computed from world time rather than local frame deltas. */
public final class MechanicalMotion {
	/**
	 * known stays false until the first reset; from is the value at the last change of target, and
	 * changed is its tick.
	 */
	private final int duration; private boolean known,target; private long changed; private float from;
	public MechanicalMotion(int durationTicks){this.duration=durationTicks;}
	/**
	 * Setting changed one full duration back makes amount return the end value at once.
	 */
	public void reset(boolean open,long now){known=true;target=open;from=open?1:0;changed=now-duration;}
	/**
	 * Example with duration 10: open at tick 0, close at tick 5; from becomes 0.5, and the value
	 * eases from 0.5 to 0 over ten more ticks.
	 */
	public void update(boolean open,long now){if(!known)reset(open,now);else if(target!=open){from=amount(now,0);target=open;changed=now;}}
	/**
	 * Uses the curve 6t^5 - 15t^4 + 10t^3: with duration 10, five ticks in, t is 0.5 and s is 0.5;
	 * two ticks in, s is about 0.058.
	 */
	public float amount(long now,float partialTick){float t=Math.max(0,Math.min(1,(now-changed+partialTick)/duration));float s=Math.max(0,Math.min(1,t*t*t*(t*(t*6-15)+10)));return from+((target?1:0)-from)*s;}
	public boolean moving(long now){return known&&now-changed<duration;}
	/**
	 * Moves a fraction speed of the remaining gap per call and snaps within 1e-4; from 0 toward 1
	 * at speed 0.5 it gives 0.5, then 0.75.
	 */
	public static float damp(float current,float target,float speed){current+=(target-current)*speed;return Math.abs(target-current)<1e-4f?target:current;}
}

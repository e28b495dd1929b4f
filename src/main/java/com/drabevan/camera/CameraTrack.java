/*
 * Holds a recorded camera path whose frames have strictly increasing times and pass valid(). at()
 * finds the pair of frames around a time by binary search and interpolates between them. It snaps
 * to the earlier frame when the pair switches between exterior and interior, or when the two
 * frames are more than 4 units apart.
 */
package com.drabevan.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Time-indexed camera path, interpolated by timestamp. */
public final class CameraTrack {
    /**
     * 600 * 10 + 1 = 6001, enough for 10 frames a second over 600 seconds, counting both ends.
     */
    public static final int MAX_FRAMES = 600 * 10 + 1;
    public static final double MAX_SECONDS = 600.0;
    public record Frame(double time, double x, double y, double z, float yaw, float pitch, double fov, boolean exterior) {
        public boolean valid() {
            return Double.isFinite(time) && time >= 0 && time <= MAX_SECONDS
                && Double.isFinite(x) && Math.abs(x) < 3.0E7
                && Double.isFinite(y) && Math.abs(y) < 4096
                && Double.isFinite(z) && Math.abs(z) < 3.0E7
                && Float.isFinite(yaw) && Float.isFinite(pitch) && Math.abs(pitch) <= 90f
                && Double.isFinite(fov) && fov >= 20 && fov <= 100;
        }
    }

    private final ArrayList<Frame> frames = new ArrayList<>();
    public boolean add(Frame frame) {
        // Equal times are rejected as well, which keeps b.time() - a.time() nonzero in at().
        if (!frame.valid() || frames.size() >= MAX_FRAMES || !frames.isEmpty() && frame.time() <= frames.get(frames.size() - 1).time()) return false;
        frames.add(frame); return true;
    }
    public List<Frame> frames() { return Collections.unmodifiableList(frames); }
    public double duration() { return frames.isEmpty() ? 0 : frames.get(frames.size() - 1).time(); }

    public Frame at(double time) {
        if (frames.isEmpty()) return null;
        if (time <= frames.get(0).time()) return frames.get(0);
        int lo = 0, hi = frames.size() - 1;
        // Keeps frames[lo].time <= time; with a single frame, lo and hi are both 0 and the check
        // below returns it.
        while (lo + 1 < hi) { int mid = (lo + hi) >>> 1; if (frames.get(mid).time() <= time) lo = mid; else hi = mid; }
        Frame a = frames.get(lo), b = frames.get(hi);
        if (time >= b.time()) return b;
        double t = (time - a.time()) / (b.time() - a.time());
        // Here time is always below b.time(), so a snap returns the earlier frame.
        if (a.exterior() != b.exterior() || distance2(a, b) > 16) return time < b.time() ? a : b;
        return new Frame(time, lerp(a.x(), b.x(), t), lerp(a.y(), b.y(), t), lerp(a.z(), b.z(), t),
            (float) CameraGeometry.angle(a.yaw(), b.yaw(), t), (float) lerp(a.pitch(), b.pitch(), t),
            lerp(a.fov(), b.fov(), t), a.exterior());
    }

    private static double lerp(double a, double b, double t) { return a + (b - a) * t; }
    private static double distance2(Frame a, Frame b) { return Math.pow(a.x() - b.x(), 2) + Math.pow(a.y() - b.y(), 2) + Math.pow(a.z() - b.z(), 2); }
}

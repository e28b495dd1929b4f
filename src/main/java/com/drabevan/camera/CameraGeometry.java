/*
 * Places cameras for a FleetModel and tests lines of sight against its solid shape. mount() picks
 * a position and a unit-axis view direction for each Mode, using periscope() and bottom().
 * solids() turns every part into an axis-aligned box and adds extra boxes per variant, then caches
 * the list by variant number. fraction(), clear() and optical() check a segment against those
 * boxes through first(). The last three helpers do time-based smoothing and yaw wrapping for the
 * caller.
 */
package com.drabevan.camera;

import com.drabevan.fleet.FleetModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CameraGeometry {
    // Modes from REAR onward are exterior views.
    public enum Mode { SEAT, CABIN, REAR, BOTTOM, PORT, STARBOARD, ORBIT, PERISCOPE;
        public boolean exterior() { return ordinal() >= 2; } }
    /**
     * Position (x, y, z) plus a view direction (dx, dy, dz); each mount() case uses a unit axis
     * direction.
     */
    public record Mount(double x, double y, double z, double dx, double dy, double dz) {}

    /**
     * Boxes are stored as {minX, minY, minZ, maxX, maxY, maxZ}, keyed only by variant, so later
     * models of a variant reuse the first model's boxes.
     */
    private static final Map<Integer, List<double[]>> SOLIDS = new ConcurrentHashMap<>();

    public static Mount mount(FleetModel m, Mode mode, int seat, double eye) {
        double middle = (m.front + m.rear) / 2;
        return switch (mode) {
            case SEAT -> {
                // Clamps seat to 0..size-1, so seat 5 with three seats uses index 2.
                FleetModel.Seat s = m.seats.get(Math.max(0, Math.min(m.seats.size() - 1, seat)));
                // Sits .075 above the seat plus eye/1.2; eye 1.62 gives s.y + 1.425.
                yield new Mount(s.x(), s.y() + .075 + eye / 1.2, s.z(), 0, 0, -1);
            }
            case CABIN -> m.variant == 7
                ? new Mount(0, 3.825, -5.3, 0, 0, -1)
                : new Mount(0, Math.min(m.roof - .38, .95),
                    m.variant == 8 ? -2.0 : m.variant == 9 ? -1.15 : m.front - .72, 0, 0, -1);
            case REAR -> new Mount(0, .72, m.variant == 9 ? 5.35 : m.propellerZ + .62, 0, 0, 1);
            // Sits .34 below the lowest underside and looks straight down.
            case BOTTOM -> new Mount(0, bottom(m) - .34, middle, 0, -1, 0);
            case PORT -> new Mount(-m.halfX / 1.2 - .38, .64, middle, -1, 0, 0);
            case STARBOARD -> new Mount(m.halfX / 1.2 + .38, .64, middle, 1, 0, 0);
            case ORBIT -> new Mount(0, .55, middle, 0, 0, -1);
            case PERISCOPE -> periscope(m);
        };
    }

    /**
     * With a tower, sits 1.78 above the roof at the tower. Otherwise it takes the highest part top
     * within .6 of the centreline, starting from the roof; a part with y 1 and h 1 over roof 1.2
     * tops out at 1.5, giving a camera at 1.9 over that part's z.
     */
    public static Mount periscope(FleetModel m) {
        if (m.towerDepth > 0) return new Mount(0, m.roof + 1.78, m.towerZ, 0, 0, -1);
        double top = m.roof;
        double z = (m.front + m.rear) / 2;
        for (FleetModel.Part p : m.parts) if (Math.abs(p.x()) < .6 && p.y() + p.h() / 2 > top) {
            top = p.y() + p.h() / 2; z = p.z();
        }
        return new Mount(0, top + .4, z, 0, 0, -1);
    }

    /**
     * Returns the lowest part underside, but never higher than -1.1; variant 1 also goes at least
     * as low as -1.35.
     */
    public static double bottom(FleetModel m) {
        double y = -1.1;
        for (FleetModel.Part p : m.parts) y = Math.min(y, p.y() - p.h() / 2);
        return Math.min(y, m.variant == 1 ? -1.35 : y);
    }

    public static double radius(FleetModel m) {
        // For halfX 3, front -10 and propellerZ 4: max(12.5, 4.3) * 1.2 = 15, hypot(3, 15) ≈ 15.3,
        // plus 2 gives about 17.3.
        return Math.hypot(m.halfX, Math.max(Math.abs(m.front - 2.5), m.propellerZ + .3) * 1.2) + 2.0;
    }

    public static List<double[]> solids(FleetModel m) {
        return SOLIDS.computeIfAbsent(m.variant, v -> {
            ArrayList<double[]> boxes = new ArrayList<>();
            // Part boxes come first, in parts order; optical() relies on this to find the extra
            // boxes from index parts.size() on.
            for (FleetModel.Part p : m.parts) boxes.add(new double[]{p.x() - p.w() / 2, p.y() - p.h() / 2, p.z() - p.d() / 2, p.x() + p.w() / 2, p.y() + p.h() / 2, p.z() + p.d() / 2});
            // Two boxes on the roof near the front, one on each side; not on variant 9.
            if (m.variant != 9) for (double side : new double[]{-1, 1}) boxes.add(new double[]{side * .65 - .23, m.roof + .05, m.front - 1.22, side * .65 + .23, m.roof + .55, m.front - .5});
            if (m.variant == 8) {
                // Variant 8 gets a single thin box at propellerZ and returns before the common
                // boxes below.
                boxes.add(new double[]{-.82, -.82, m.propellerZ - .12, .82, .82, m.propellerZ + .12});
                return List.copyOf(boxes);
            }
            if (m.variant == 9) {
                boxes.add(new double[]{-3.7, 2.25, -3.45, 3.7, 2.55, 3.95});
                boxes.add(new double[]{.04, .15, 3.25, .3, 1.95, 4.95});
                return List.copyOf(boxes);
            }
            // Adds thin boxes at propellerZ: two at x ±1.8 for variant 6, one at x 0 for the
            // others.
            for (double x : m.variant == 6 ? new double[]{-1.8, 1.8} : new double[]{0}) boxes.add(new double[]{x - 1.45, -1.45, m.propellerZ - .17, x + 1.45, 1.45, m.propellerZ + .17});
            boxes.add(new double[]{-.4, -.9, m.rear + .55, .4, 1.7, m.rear + 1.4});
            boxes.add(new double[]{-m.halfWidth - .7, -.5, m.rear + .35, m.halfWidth + .7, .30, m.rear + 1.4});
            if (m.variant == 1) boxes.add(new double[]{-1.1, -1.35, m.front - 2.7, 1.1, .9, m.front - 1.5});
            if (m.variant == 4 || m.variant == 6) boxes.add(new double[]{-.6, m.roof + .65, m.rear - 4.5, .6, m.roof + 1.6, m.rear - 2.3});
            return List.copyOf(boxes);
        });
    }

    public static double fraction(FleetModel m, double[] a, double[] b) {
        double t = 1;
        // Keeps the earliest entry fraction across all boxes; it stays 1 when nothing is hit, and
        // becomes 0 if a starts inside a box.
        for (double[] box : solids(m)) t = Math.min(t, first(a, b, box, 0));
        return t;
    }

    // Like clear(), but glass parts do not block the line of sight.
    public static boolean optical(FleetModel m, double[] a, double[] b) {
        // Builds the part boxes again here rather than reading solids(), so that glass parts can
        // be skipped.
        for (FleetModel.Part p : m.parts) if (p.material() != FleetModel.GLASS && segment(a, b, new double[]{
                p.x() - p.w() / 2, p.y() - p.h() / 2, p.z() - p.d() / 2,
                p.x() + p.w() / 2, p.y() + p.h() / 2, p.z() + p.d() / 2}, 0)) return false;
        List<double[]> solid = solids(m);
        for (int i = m.parts.size(); i < solid.size(); i++) if (segment(a, b, solid.get(i), 0)) return false;
        return true;
    }

    /**
     * Padding grows every box by that amount on each side before testing.
     */
    public static boolean clear(FleetModel m, double[] a, double[] b, double padding) {
        for (double[] box : solids(m)) if (segment(a, b, box, padding)) return false;
        return true;
    }

    public static boolean segment(double[] a, double[] b, double[] box, double padding) {
        return first(a, b, box, padding) < Double.POSITIVE_INFINITY;
    }

    /**
     * Slab test that narrows the segment interval [lo, hi] axis by axis. For a.x 0, b.x 10 and box
     * x 2..4: u .2, v .4, so lo .2. It returns the entry fraction, or infinity on a miss. A
     * segment parallel to an axis misses when it lies outside that slab.
     */
    public static double first(double[] a, double[] b, double[] box, double padding) {
        double lo = 0, hi = 1;
        for (int i = 0; i < 3; i++) {
            double d = b[i] - a[i], min = box[i] - padding, max = box[i + 3] + padding;
            if (Math.abs(d) < 1e-10) { if (a[i] < min || a[i] > max) return Double.POSITIVE_INFINITY; }
            else {
                double u = (min - a[i]) / d, v = (max - a[i]) / d;
                lo = Math.max(lo, Math.min(u, v));
                hi = Math.min(hi, Math.max(u, v));
                if (lo > hi) return Double.POSITIVE_INFINITY;
            }
        }
        return lo;
    }

    /**
     * Exponential smoothing weight with dt clamped to 0..0.1 and seconds at least .001; dt .05 and
     * seconds .5 give 1 - e^-0.1 ≈ .095.
     */
    public static double blend(double dt, double seconds) { return 1 - Math.exp(-Math.max(0, Math.min(.1, dt)) / Math.max(.001, seconds)); }
    /**
     * Wraps the difference into -180..180, so from 350 to 10 gives d -340 → 20, which turns
     * through 0 rather than back.
     */
    public static double angle(double from, double to, double t) { double d = (to - from) % 360; if (d > 180) d -= 360; if (d < -180) d += 360; return from + d * t; }
    /**
     * Adds the hull's wrapped yaw change to look.
     */
    public static double carriedYaw(double look, double fromHull, double toHull) { return look + angle(fromHull, toHull, 1) - fromHull; }
}

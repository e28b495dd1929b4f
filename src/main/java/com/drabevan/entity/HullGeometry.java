package com.drabevan.entity;

import com.drabevan.fleet.FleetModel;
import com.drabevan.pilot.RigidHull;

import java.util.ArrayList;
import java.util.List;

/**
 * Hull shape of one sub in world space: rotated rectangles extruded
 * vertically, cut into axis-aligned slices where they overlap the query box.
 */
public final class HullGeometry {
    private static final double STEP = 0.125D;

    private HullGeometry() {}

    /**
     * Solid pieces of one sub that touch the query box, each as
     * {minX, minY, minZ, maxX, maxY, maxZ}. Rotated parts are sliced along X
     * into strips of {@code STEP} width.
     */
    public static List<double[]> boxes(int variant, double sx, double sy, double sz, float yaw,
                                       double minX, double minY, double minZ,
                                       double maxX, double maxY, double maxZ) {
        return boxes(FleetModel.of(variant).collisionParts(), sx, sy, sz, yaw, minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * The same for a hull in its full pose, from its collision or its walking boxes. A level hull
     * is sliced as above; a pitched or rolled one is cut into STEP by STEP columns, each holding
     * the height its tilted box spans there.
     */
    public static List<double[]> boxes(int variant, double sx, double sy, double sz, float yaw, float pitch, float roll,
                                       double minX, double minY, double minZ,
                                       double maxX, double maxY, double maxZ, boolean walking) {
        FleetModel model = FleetModel.of(variant);
        if (Math.abs(pitch) + Math.abs(roll) < 1.0E-4F)
            return boxes(walking ? model.walkingParts() : model.collisionParts(), sx, sy, sz, yaw, minX, minY, minZ, maxX, maxY, maxZ);
        List<double[]> out = new ArrayList<>();
        for (RigidHull.Box box : RigidHull.boxes(model, new RigidHull.Pose(sx, sy, sz, yaw, pitch, roll), walking)) {
            double[] b = box.bounds;
            if (b[3] < minX || b[0] > maxX || b[4] < minY || b[1] > maxY || b[5] < minZ || b[2] > maxZ) continue;
            for (double x = sx + Math.floor((Math.max(b[0], minX) - sx) / STEP) * STEP; x < Math.min(b[3], maxX); x += STEP)
                for (double z = sz + Math.floor((Math.max(b[2], minZ) - sz) / STEP) * STEP; z < Math.min(b[5], maxZ); z += STEP) {
                    double[] y = box.cell(x, z, x + STEP, z + STEP);
                    if (y != null && y[1] >= minY && y[0] <= maxY) out.add(new double[]{x, y[0], z, x + STEP, y[1], z + STEP});
                }
        }
        return out;
    }

    private static List<double[]> boxes(List<double[]> parts, double sx, double sy, double sz, float yaw,
                                        double minX, double minY, double minZ,
                                        double maxX, double maxY, double maxZ) {
        // Widened by 1.0E-6 so parts exactly touching the query box are kept.
        minX -= 1.0E-6D; minY -= 1.0E-6D; minZ -= 1.0E-6D;
        maxX += 1.0E-6D; maxY += 1.0E-6D; maxZ += 1.0E-6D;
        List<double[]> out = new ArrayList<>();
        double rad = Math.toRadians(yaw), c = Math.cos(rad), s = Math.sin(rad);
        for (double[] p : parts) {
            // Part coordinates are scaled by 1.2 and raised 1.62 above sy.
            double bottom = sy + 1.62D + 1.2D * p[1], top = sy + 1.62D + 1.2D * p[4];
            if (top < minY || bottom > maxY) continue;
            double[] px = new double[4], pz = new double[4];
            double mnx = Double.POSITIVE_INFINITY, mxx = Double.NEGATIVE_INFINITY;
            double mnz = Double.POSITIVE_INFINITY, mxz = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < 4; i++) {
                // Corners run (p0,p2), (p3,p2), (p3,p5), (p0,p5) around the rectangle, so each
                // index and the next one, wrapping 3 back to 0, form an edge.
                double lx = (i == 0 || i == 3) ? p[0] : p[3], lz = i < 2 ? p[2] : p[5];
                // At yaw 0 this gives px = sx - 1.2*lx and pz = sz - 1.2*lz.
                px[i] = sx + 1.2D * (-c * lx + s * lz);
                pz[i] = sz + 1.2D * (-s * lx - c * lz);
                mnx = Math.min(mnx, px[i]); mxx = Math.max(mxx, px[i]);
                mnz = Math.min(mnz, pz[i]); mxz = Math.max(mxz, pz[i]);
            }
            if (mxx < minX || mnx > maxX || mxz < minZ || mnz > maxZ) continue;
            // At a multiple of 90 degrees the rotated part is axis-aligned, so one unsliced box
            // covers it. That box is not clipped to the query.
            if (Math.abs(s) < 1.0E-7D || Math.abs(c) < 1.0E-7D) {
                out.add(new double[]{mnx, bottom, mnz, mxx, top, mxz});
                continue;
            }
            // Strips sit on a grid anchored at sx, so their edges stay fixed relative to the sub
            // as queries move. With sx=10.3 and minX=11.0, floor(0.7/0.125)=5, so the first strip
            // starts at 10.925.
            for (double x = sx + Math.floor((Math.max(mnx, minX) - sx) / STEP) * STEP, end = Math.min(mxx, maxX); x < end; x += STEP) {
                double lo = Math.max(x, mnx), hi = Math.min(x + STEP, mxx);
                // Drops near-zero-width slivers at the part's X ends.
                if (hi - lo < 1.0E-8D) continue;
                double zLo = Double.POSITIVE_INFINITY, zHi = Double.NEGATIVE_INFINITY;
                // The strip's Z range is taken from the corners that lie inside it plus the points
                // where edges cross its two X bounds. Because the part is convex, together these
                // give the full span.
                for (int i = 0; i < 4; i++) {
                    int j = (i + 1) & 3;
                    if (px[i] >= lo && px[i] <= hi) {
                        zLo = Math.min(zLo, pz[i]);
                        zHi = Math.max(zHi, pz[i]);
                    }
                    double dx = px[j] - px[i];
                    // Edges along Z have no X crossing; their corners are handled by the check
                    // above.
                    if (Math.abs(dx) < 1.0E-10D) continue;
                    for (int edge = 0; edge < 2; edge++) {
                        double ex = edge == 0 ? lo : hi, t = (ex - px[i]) / dx;
                        if (t < 0.0D || t > 1.0D) continue;
                        double zc = pz[i] + t * (pz[j] - pz[i]);
                        zLo = Math.min(zLo, zc);
                        zHi = Math.max(zHi, zc);
                    }
                }
                if (zLo > zHi || zHi < minZ || zLo > maxZ) continue;
                out.add(new double[]{lo, bottom, zLo, hi, top, zHi});
            }
        }
        return out;
    }
}

/*
 * Oriented-box collision geometry for a posed hull made of box parts. A Pose turns a world
 * position and yaw, pitch and roll into an origin and three orthonormal axis rows. Pose.box maps
 * each local part array into a Box, and boxes and bounds apply this to every part of a FleetModel.
 * A Box caches its world-aligned bounds. It answers overlap tests with the separating-axis method,
 * and clipping queries: a horizontal slice polygon, the height span on a vertical line, and the
 * height span over a rectangular column.
 */
package com.drabevan.pilot;

import com.drabevan.fleet.FleetModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Oriented box collision hull shared by wall/floor/ceiling checks. */
public final class RigidHull {
    /**
     * Every local offset is multiplied by this in point and divided by it in local, so part
     * half-extents become (max - min) * 0.6, that is SCALE / 2 of the part size.
     */
    public static final double SCALE = 1.2D;
    /**
     * Added to the given y, so the local origin sits 1.62 above it.
     */
    public static final double BASE = 1.62D;

    public static final class Pose {
        public final double x, y, z; public final double[][] axis = new double[3][3];
        /**
         * Rows of axis are the hull's local x, y and z directions in world space. With yaw, pitch
         * and roll all 0, yr is pi and the rows are (-1,0,0), (0,1,0), (0,0,-1), so local +z faces
         * world -z.
         */
        public Pose(double x, double y, double z, float yaw, float pitch, float roll) {
            this.x = x; this.y = y + BASE; this.z = z;
            double yr = Math.toRadians(180F - yaw); double pr = Math.toRadians(pitch); double rr = Math.toRadians(roll);
            double cy = Math.cos(yr), sy = Math.sin(yr), cp = Math.cos(pr), sp = Math.sin(pr), cr = Math.cos(rr), sr = Math.sin(rr);
            axis[0] = new double[] { cy * cr + sy * sp * sr, cp * sr, -sy * cr + cy * sp * sr };
            axis[1] = new double[] { -cy * sr + sy * sp * cr, cp * cr, sy * sr + cy * sp * cr };
            axis[2] = new double[] { sy * cp, -sp, cy * cp };
        }
        /**
         * Scales the local offset, then rotates it by the axis rows.
         * Pose(0,0,0,0,0,0).point(0,0,1) gives (0, 1.62, -1.2).
         */
        public double[] point(double lx, double ly, double lz) {
            return new double[] { x + SCALE * (axis[0][0] * lx + axis[1][0] * ly + axis[2][0] * lz), y + SCALE * (axis[0][1] * lx + axis[1][1] * ly + axis[2][1] * lz), z + SCALE * (axis[0][2] * lx + axis[1][2] * ly + axis[2][2] * lz) };
        }
        /**
         * Inverse of point: subtracts the origin, divides by SCALE, then dots with each row. This
         * transposed product inverts the rotation only because the rows are orthonormal.
         */
        public double[] local(double wx, double wy, double wz) {
            double rx = (wx - x) / SCALE, ry = (wy - y) / SCALE, rz = (wz - z) / SCALE;
            return new double[] { axis[0][0] * rx + axis[0][1] * ry + axis[0][2] * rz, axis[1][0] * rx + axis[1][1] * ry + axis[1][2] * rz, axis[2][0] * rx + axis[2][1] * ry + axis[2][2] * rz };
        }
        /**
         * p is a local part as {minX, minY, minZ, maxX, maxY, maxZ}. The new Box holds this pose's
         * axis array itself.
         */
        public Box box(double[] p) { return new Box(point((p[0] + p[3]) / 2, (p[1] + p[4]) / 2, (p[2] + p[5]) / 2), new double[] { (p[3] - p[0]) * .6D, (p[4] - p[1]) * .6D, (p[5] - p[2]) * .6D }, axis); }
    }

    public static final class Box {
        public final double[] c, e, bounds = new double[6]; public final double[][] axes; private double[][] vertices;
        public Box(double[] c, double[] e, double[][] axes) {
            this.c = c; this.e = e; this.axes = axes;
            // World bounds radius on axis i sums each half-extent times the absolute i-component
            // of its axis. A cube with half-extent 1 turned 45 degrees in yaw gets about 1.414 on
            // x and z.
            for (int i = 0; i < 3; i++) { double r = 0; for (int n = 0; n < 3; n++) r += Math.abs(axes[n][i]) * e[n]; bounds[i] = c[i] - r; bounds[i + 3] = c[i] + r; }
        }
        public boolean intersects(Box o) {
            // Quick world-box reject. Faces that touch within 1e-6 count as not intersecting.
            for (int i = 0; i < 3; i++) if (bounds[i + 3] <= o.bounds[i] + 1.0E-6D || o.bounds[i + 3] <= bounds[i] + 1.0E-6D) return false;
            double tx = o.c[0] - c[0], ty = o.c[1] - c[1], tz = o.c[2] - c[2];
            for (double[] a : axes) if (separated(a[0], a[1], a[2], tx, ty, tz, this, o)) return false;
            for (double[] a : o.axes) if (separated(a[0], a[1], a[2], tx, ty, tz, this, o)) return false;
            // The nine edge-pair axes are left unnormalised, which is fine because both radii and
            // the centre distance scale alike. Near-zero cross products from parallel edges are
            // skipped: a zero axis gives 0 >= -1e-7 in separated and would wrongly report a gap.
            for (double[] a : axes) for (double[] b : o.axes) {
                double rx = a[1] * b[2] - a[2] * b[1], ry = a[2] * b[0] - a[0] * b[2], rz = a[0] * b[1] - a[1] * b[0];
                if (rx * rx + ry * ry + rz * rz > 1.0E-12D && separated(rx, ry, rz, tx, ty, tz, this, o)) return false;
            }
            return true;
        }
        private double[][] vertices() {
            // Built once on first use and reused afterwards.
            if (vertices != null) return vertices; vertices = new double[8][];
            // Bit i of n picks the sign along axis i, so n and n ^ (1 << i) are the two ends of
            // one edge.
            for (int n = 0; n < 8; n++) { double[] p = c.clone(); for (int i = 0; i < 3; i++) { double s = (n & (1 << i)) == 0 ? -1 : 1; for (int j = 0; j < 3; j++) p[j] += axes[i][j] * e[i] * s; } vertices[n] = p; }
            return vertices;
        }
        public boolean intersects(double x0, double y0, double z0, double x1, double y1, double z1) { return intersects(aabb(x0, y0, z0, x1, y1, z1)); }
        public List<double[]> sectionY(double y) {
            // A plane outside the box's height range yields an empty list.
            List<double[]> out = new ArrayList<>(); if (y < bounds[1] - 1.0E-8D || y > bounds[4] + 1.0E-8D) return out; double[][] v = vertices();
            // Pairs with j > i visit each of the 12 edges once. Horizontal edges are skipped, t is
            // clamped after a small tolerance, and points within 1e-7 in x plus z merge, so a
            // plane through a vertex adds it only once.
            for (int i = 0; i < 8; i++) for (int bit = 0; bit < 3; bit++) { int j = i ^ (1 << bit); if (j <= i) continue; double[] p = v[i], q = v[j]; double d = q[1] - p[1]; if (Math.abs(d) < 1.0E-10D) continue; double t = (y - p[1]) / d; if (t < -1.0E-9D || t > 1.000000001D) continue; t = Math.max(0, Math.min(1, t)); double[] r = new double[] { p[0] + t * (q[0] - p[0]), y, p[2] + t * (q[2] - p[2]) }; boolean dup = false; for (double[] old : out) if (Math.abs(old[0] - r[0]) + Math.abs(old[2] - r[2]) < 1.0E-7D) { dup = true; break; } if (!dup) out.add(r); }
            // Fewer than three points encloses no area. Sorting by atan2 around the centroid
            // orders the convex section's corners by angle.
            if (out.size() < 3) return List.of(); double cx = 0, cz = 0; for (double[] p : out) { cx += p[0]; cz += p[2]; } cx /= out.size(); cz /= out.size(); final double ccx = cx, ccz = cz; out.sort(Comparator.comparingDouble(p -> Math.atan2(p[2] - ccz, p[0] - ccx))); return out;
        }
        /**
         * Height span where the vertical line through (x, z) lies inside the box, or null if it
         * misses. For a world-aligned box with centre (0,5,0), half-extents (1,2,1) and point
         * (0.5, 0), the x and z tests pass and the y axis gives [3, 7].
         */
        public double[] vertical(double x, double z) {
            double lo = bounds[1], hi = bounds[4];
            for (int i = 0; i < 3; i++) {
                double slope = axes[i][1], k = axes[i][0] * (x - c[0]) + axes[i][2] * (z - c[2]);
                // For a horizontal axis the projection does not change with y, so the line is
                // wholly inside or outside that slab.
                if (Math.abs(slope) < 1.0E-10D) { if (Math.abs(k) > e[i] + 1.0E-8D) return null; continue; }
                double a = c[1] + (-e[i] - k) / slope, b = c[1] + (e[i] - k) / slope;
                lo = Math.max(lo, Math.min(a, b)); hi = Math.min(hi, Math.max(a, b)); if (lo > hi + 1.0E-8D) return null;
            }
            return new double[] { lo, hi };
        }
        /**
         * Height span of the box within the column x0..x1, z0..z1, assuming x0 <= x1 and z0 <= z1,
         * or null if they do not meet.
         */
        public double[] cell(double x0, double z0, double x1, double z1) {
            double[][] v = vertices(); double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
            for (double[] p : v) if (in(p, x0, z0, x1, z1)) { lo = Math.min(lo, p[1]); hi = Math.max(hi, p[1]); }
            // Edges crossing the four column walls add the heights where they cross inside the
            // rectangle.
            for (int i = 0; i < 8; i++) for (int bit = 0; bit < 3; bit++) { int j = i ^ (1 << bit); if (j <= i) continue; double[] p = v[i], q = v[j]; for (int axis : new int[] { 0, 2 }) for (double plane : axis == 0 ? new double[] { x0, x1 } : new double[] { z0, z1 }) { double d = q[axis] - p[axis]; if (Math.abs(d) < 1.0E-10D) continue; double t = (plane - p[axis]) / d; if (t < 0 || t > 1) continue; double x = p[0] + t * (q[0] - p[0]), y = p[1] + t * (q[1] - p[1]), z = p[2] + t * (q[2] - p[2]); if (x >= x0 - 1.0E-8D && x <= x1 + 1.0E-8D && z >= z0 - 1.0E-8D && z <= z1 + 1.0E-8D) { lo = Math.min(lo, y); hi = Math.max(hi, y); } } }
            // The corner lines catch faces that span a column corner while no vertex or edge falls
            // inside.
            for (double x : new double[] { x0, x1 }) for (double z : new double[] { z0, z1 }) { double[] vv = vertical(x, z); if (vv != null) { lo = Math.min(lo, vv[0]); hi = Math.max(hi, vv[1]); } }
            return lo <= hi ? new double[] { lo, hi } : null;
        }
    }

    private static final double[][] WORLD = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
    public static Box aabb(double x0, double y0, double z0, double x1, double y1, double z1) { return new Box(new double[] { (x0 + x1) / 2, (y0 + y1) / 2, (z0 + z1) / 2 }, new double[] { (x1 - x0) / 2, (y1 - y0) / 2, (z1 - z0) / 2 }, WORLD); }
    private static boolean in(double[] p, double x0, double z0, double x1, double z1) { return p[0] >= x0 - 1.0E-8D && p[0] <= x1 + 1.0E-8D && p[2] >= z0 - 1.0E-8D && p[2] <= z1 + 1.0E-8D; }
    private static double dot(double[] a, double[] b) { return a[0] * b[0] + a[1] * b[1] + a[2] * b[2]; }
    /**
     * Two boxes are apart on an axis when the centre offset's projection reaches the sum of their
     * projected radii. Contact within 1e-7 counts as apart.
     */
    private static boolean separated(double x, double y, double z, double tx, double ty, double tz, Box a, Box b) { double ra = 0, rb = 0; for (int i = 0; i < 3; i++) { ra += a.e[i] * Math.abs(a.axes[i][0] * x + a.axes[i][1] * y + a.axes[i][2] * z); rb += b.e[i] * Math.abs(b.axes[i][0] * x + b.axes[i][1] * y + b.axes[i][2] * z); } return Math.abs(tx * x + ty * y + tz * z) >= ra + rb - 1.0E-7D; }
    /**
     * walking selects walkingParts instead of collisionParts.
     */
    public static List<Box> boxes(FleetModel m, Pose p, boolean walking) { List<Box> out = new ArrayList<>(); for (double[] q : walking ? m.walkingParts() : m.collisionParts()) out.add(p.box(q)); return out; }
    /**
     * Same extent formula as the Box constructor without building boxes. With no parts the result
     * stays at +infinity for the minimums and -infinity for the maximums.
     */
    public static double[] bounds(FleetModel m, Pose p) { double[] b = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY }; for (double[] q : m.collisionParts()) { double[] c = p.point((q[0] + q[3]) / 2, (q[1] + q[4]) / 2, (q[2] + q[5]) / 2); double ex = (q[3] - q[0]) * .6D, ey = (q[4] - q[1]) * .6D, ez = (q[5] - q[2]) * .6D; for (int i = 0; i < 3; i++) { double ext = Math.abs(p.axis[0][i]) * ex + Math.abs(p.axis[1][i]) * ey + Math.abs(p.axis[2][i]) * ez; b[i] = Math.min(b[i], c[i] - ext); b[i + 3] = Math.max(b[i + 3], c[i] + ext); } } return b; }
}

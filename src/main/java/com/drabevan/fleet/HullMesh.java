/*
 * Turns a list of boxes into quads. Each side of each box starts as one rectangle, and the
 * footprint of every other box that crosses that plane, or lies flush and comes later, is cut
 * away. The surviving pieces are then merged per plane, material and texture bounds, and materials
 * from 30 up are tiled into unit cells. Meshes built by style are cached lazily in an eleven-slot
 * array, while bake builds an uncached mesh from a copy of any part list.
 */
package com.drabevan.fleet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Visible faces of a hull model: each side of every part's box minus the areas
 * covered by other parts, merged per plane and, for materials from 30 up, split
 * into whole texture cells.
 */
public final class HullMesh {
    /**
     * Tolerance for every plane and edge comparison. merge's plane key rounds to the same 1e-8
     * scale.
     */
    private static final double EPS = 1e-8;
    /**
     * axis is the normal axis (0, 1 or 2) and sign picks its low or high side. u and v lie along
     * the next two axes in cyclic order. The texture bounds are the whole source side, or a single
     * cell for tiled materials.
     */
    public record Face(int material, int axis, int sign, double plane,
                       double u0, double v0, double u1, double v1,
                       double textureU0, double textureV0, double textureU1, double textureV1) {}

    /**
     * Indexed by the style after clamping to 0..10.
     */
    private static final HullMesh[] CACHE = new HullMesh[11];
    public final List<Face> faces;

    private record Rect(double u0, double v0, double u1, double v1) {}

    private HullMesh(List<FleetModel.Part> parts) {
        // Cut each side of each part by the parts that cover it.
        List<Face> raw = new ArrayList<>();
        for (int pi = 0; pi < parts.size(); pi++) {
            FleetModel.Part part = parts.get(pi);
            double[] min = min(part), max = max(part);
            for (int axis = 0; axis < 3; axis++) for (int sign : new int[]{-1, 1}) {
                // axis 0 gives u=y and v=z, axis 1 gives u=z and v=x, and axis 2 gives u=x and
                // v=y.
                int au = (axis + 1) % 3, av = (axis + 2) % 3;
                double plane = sign > 0 ? max[axis] : min[axis];
                List<Rect> win = new ArrayList<>();
                win.add(new Rect(min[au], min[av], max[au], max[av]));
                // Stops scanning other parts once the face is fully hidden.
                for (int pj = 0; pj < parts.size() && !win.isEmpty(); pj++) {
                    if (pi == pj) continue;
                    FleetModel.Part o = parts.get(pj);
                    // Glass parts only hide faces of other glass parts.
                    if (o.material() == FleetModel.GLASS && part.material() != FleetModel.GLASS) continue;
                    double[] lo = min(o), hi = max(o);
                    // The other part reaches across this face's plane.
                    boolean covers = sign > 0
                            ? lo[axis] <= plane + EPS && hi[axis] > plane + EPS
                            : hi[axis] >= plane - EPS && lo[axis] < plane - EPS;
                    // Flush faces on the same side: only the later part keeps its face.
                    boolean coplanar = pj > pi && (sign > 0
                            ? Math.abs(hi[axis] - plane) < EPS : Math.abs(lo[axis] - plane) < EPS);
                    // Example with sign 1 and plane 1.0: a part spanning 0.5..1.5 covers it. A
                    // part ending exactly at 1.0 fails hi > plane+EPS, so only the flush rule can
                    // cut it. Overlap in u and v is not checked here; subtract keeps the rectangle
                    // when there is none.
                    if (!covers && !coplanar) continue;
                    List<Rect> next = new ArrayList<>();
                    for (Rect r : win) subtract(next, r, lo[au], lo[av], hi[au], hi[av]);
                    win = next;
                }
                // Every piece keeps the full side as its texture bounds, so cut pieces map as
                // sub-areas of one texture.
                for (Rect r : win) raw.add(new Face(part.material(), axis, sign, plane,
                        r.u0, r.v0, r.u1, r.v1, min[au], min[av], max[au], max[av]));
            }
        }
        // Merge neighbouring faces before splitting into texture cells.
        List<Face> fused = merge(raw);
        List<Face> out = new ArrayList<>();
        for (Face f : fused) {
            if (f.material() < 30) { out.add(f); continue; }
            // One face per whole-block texture cell, textured by the cell's own bounds.
            for (double u0 = Math.floor(f.u0()); u0 < f.u1() - EPS; u0++)
                for (double v0 = Math.floor(f.v0()); v0 < f.v1() - EPS; v0++)
                    out.add(new Face(f.material(), f.axis(), f.sign(), f.plane(),
                            Math.max(u0, f.u0()), Math.max(v0, f.v0()),
                            Math.min(u0 + 1, f.u1()), Math.min(v0 + 1, f.v1()), u0, v0, u0 + 1, v0 + 1));
        }
        faces = List.copyOf(out);
    }

    /** Joins coplanar faces of the same material that share a full edge and have
     *  the same texture bounds. */
    private static List<Face> merge(List<Face> raw) {
        // Keyed by material, axis, sign and rounded plane. Insertion order keeps the output in
        // first-seen order.
        LinkedHashMap<String, List<Face>> planes = new LinkedHashMap<>();
        for (Face f : raw) planes.computeIfAbsent(f.material() + ":" + f.axis() + ":"
                + f.sign() + ":" + Math.round(f.plane() * 1e8), k -> new ArrayList<>()).add(f);
        List<Face> out = new ArrayList<>();
        for (List<Face> group : planes.values()) {
            boolean changed = true;
            while (changed) {
                changed = false;
                outer:
                for (int i = 0; i < group.size(); i++) for (int j = i + 1; j < group.size(); j++) {
                    Face a = group.get(i), b = group.get(j);
                    boolean alongU = Math.abs(a.v0() - b.v0()) < EPS && Math.abs(a.v1() - b.v1()) < EPS
                            && (Math.abs(a.u1() - b.u0()) < EPS || Math.abs(b.u1() - a.u0()) < EPS);
                    boolean alongV = Math.abs(a.u0() - b.u0()) < EPS && Math.abs(a.u1() - b.u1()) < EPS
                            && (Math.abs(a.v1() - b.v0()) < EPS || Math.abs(b.v1() - a.v0()) < EPS);
                    if (!(alongU || alongV) || a.textureU0() != b.textureU0() || a.textureV0() != b.textureV0()
                            || a.textureU1() != b.textureU1() || a.textureV1() != b.textureV1()) continue;
                    group.set(i, new Face(a.material(), a.axis(), a.sign(), a.plane(),
                            Math.min(a.u0(), b.u0()), Math.min(a.v0(), b.v0()),
                            Math.max(a.u1(), b.u1()), Math.max(a.v1(), b.v1()),
                            a.textureU0(), a.textureV0(), a.textureU1(), a.textureV1()));
                    group.remove(j);
                    changed = true;
                    // Removing j shifts indices, so the scan restarts. The group is done only when
                    // a full pass finds no pair.
                    break outer;
                }
            }
            out.addAll(group);
        }
        return out;
    }

    public static HullMesh of(int style) {
        // Example: style -3 uses slot 0, and style 15 uses slot 10.
        style = Math.max(0, Math.min(CACHE.length - 1, style));
        if (CACHE[style] == null) CACHE[style] = new HullMesh(FleetModel.of(style).parts);
        return CACHE[style];
    }

    public static HullMesh bake(List<FleetModel.Part> parts) {
        // Builds from an immutable copy and never caches the result.
        return new HullMesh(List.copyOf(parts));
    }

    private static double[] min(FleetModel.Part p) { return new double[]{p.x() - p.w() / 2, p.y() - p.h() / 2, p.z() - p.d() / 2}; }
    private static double[] max(FleetModel.Part p) { return new double[]{p.x() + p.w() / 2, p.y() + p.h() / 2, p.z() + p.d() / 2}; }

    private static void subtract(List<Rect> out, Rect r, double u0, double v0, double u1, double v1) {
        double iu0 = Math.max(r.u0(), u0), iv0 = Math.max(r.v0(), v0);
        double iu1 = Math.min(r.u1(), u1), iv1 = Math.min(r.v1(), v1);
        // If the overlap is thinner than EPS in either direction, r is kept whole. Otherwise up to
        // four pieces remain. For r from 0..2 by 0..2 and a hole at 0.5..1 by 0.5..1, they are
        // 0..0.5 by 0..2, 1..2 by 0..2, 0.5..1 by 0..0.5, and 0.5..1 by 1..2.
        if (iu1 - iu0 < EPS || iv1 - iv0 < EPS) { out.add(r); return; }
        add(out, r.u0(), r.v0(), iu0, r.v1());
        add(out, iu1, r.v0(), r.u1(), r.v1());
        add(out, iu0, r.v0(), iu1, iv0);
        add(out, iu0, iv1, iu1, r.v1());
    }

    private static void add(List<Rect> out, double u0, double v0, double u1, double v1) {
        // Drops slivers with zero or near-zero width or height.
        if (u1 - u0 > EPS && v1 - v0 > EPS) out.add(new Rect(u0, v0, u1, v1));
    }
}

package com.drabevan.fleet;

import com.drabevan.cabin.InteriorStyle;

import java.util.List;

/**
 * Interior fittings for the hull models: roof, hatch frame, ladders, lamps,
 * lockers, seats, rails, wall panels and floor covering.
 */
public final class CockpitFittings {
    // Material indices used by the fittings.
    public static final int CLOTH = 9; public static final int PANEL = 15;
    public static final int BRASS = 21; public static final int RUBBER = 22;
    public static final int FLOOR = 23;

    private static void add(List<FleetModel.Part> p, int m, double x, double y, double z, double w, double h, double d) {
        p.add(new FleetModel.Part(m, x, y, z, w, h, d));
    }

    /** Visual rotation of the helm wheel for a rudder value. */
    public static float wheelRotation(float rudder) {
        // Two units of wheel turn per rudder unit, reversed: rudder 0.5 gives -1.
        return -2f * rudder;
    }

    /** Roof plate with a square opening over the hatch. */
    public static void roof(List<FleetModel.Part> p, int m, double w, double fz, double rz, double top, double sz) {
        // Half-width of the square opening, 0.86 across. The hatchFrame rails at ±0.465, 0.07
        // thick, span 0.43 to 0.50 and sit on its rim.
        double half = .43;
        // Slabs in front of and behind the hatch, side pieces next to it.
        add(p, m, 0, top, (fz + sz - half) / 2, w, .18, sz - half - fz);
        add(p, m, 0, top, (sz + half + rz) / 2, w, .18, rz - sz - half);
        // Each side piece runs from the opening edge at 0.43 to the roof edge at w/2.
        for (double s : new double[]{-1, 1}) add(p, m, s * (w / 2 + half) / 2, top, sz, w / 2 - half, .18, half * 2);
    }

    public static void hatchFrame(List<FleetModel.Part> p, double top, double sz) {
        for (double s : new double[]{-1, 1}) {
            add(p, FleetModel.DARK, s * .465, top + .14, sz, .07, .09, 1.0);
            add(p, FleetModel.DARK, 0, top + .14, sz + s * .465, .86, .09, .07);
        }
    }

    private static void lamp(List<FleetModel.Part> p, double x, double top, double z) {
        // Dark housing with a light pane underneath.
        add(p, FleetModel.DARK, x, top - .120, z, .30, .065, .50);
        add(p, FleetModel.LAMP, x, top - .158, z, .23, .014, .40);
    }

    private static void locker(List<FleetModel.Part> p, int m, double x, double z) {
        add(p, FleetModel.DARK, x, -.468, z, .42, .44, .44);
        add(p, m, x, -.2305, z, .42, .035, .44);
        // Front handle, then two capped canisters standing on top.
        add(p, BRASS, x, -.370, z - .228, .15, .035, .018);
        for (double dz : new double[]{-.10, .10}) {
            add(p, FleetModel.IRON, x + dz, -.041, z, .13, .34, .15);
            add(p, FleetModel.CYAN, x + dz, -.020, z, .136, .055, .156);
            add(p, BRASS, x + dz, .147, z, .065, .035, .070);
        }
    }

    /** Rung ladder standing just behind a hatch. */
    private static void ladder(List<FleetModel.Part> p, double top, double sz) {
        // Rails run from lo to hi. Rungs start 0.18 above lo and repeat every 0.30 while below hi.
        // The ladder stands 0.54 behind the hatch centre.
        double lo = -.680, hi = top - .100, z = sz + .54;
        for (double side : new double[]{-1, 1}) add(p, BRASS, side * .31, (lo + hi) / 2, z, .035, hi - lo, .035);
        for (double y = lo + .18; y < hi; y += .30) add(p, FleetModel.IRON, 0, y, z, .62, .035, .035);
    }

    /** Hatch, ladder, lamps, lockers, handrails and side panels for the compact hull. */
    public static void compact(List<FleetModel.Part> p) {
        hatchFrame(p, 1.70, 1.10);
        ladder(p, 1.70, 1.10);
        for (double s : new double[]{-1, 1}) {
            lamp(p, s * .73, 1.70, -.65);
            locker(p, NavalDesign.PANEL, s * .72, 1.98);
            // Brass handrail on two posts.
            add(p, BRASS, s * .70, 1.36, 1.10, .035, .035, .84);
            for (double z : new double[]{.70, 1.50}) add(p, BRASS, s * .70, 1.49, z, .035, .26, .035);
            // Low side panel.
            add(p, NavalDesign.PANEL, s * .925, -.430, -.15, .035, .40, 3.75);
        }
    }

    /** One seat at the given position; its parts are raised or lowered when the
     *  seat height differs from -0.4. */
    public static void seat(List<FleetModel.Part> p, FleetModel.Seat s, int style) {
        // Marks where this seat's parts begin, so the height shift below touches only them.
        int first = p.size();
        // Variants from 7 up use a fixed cloth material.
        int cloth = style >= 7 ? NavalDesign.CLOTH : CLOTH + InteriorStyle.variant(style).ordinal();
        add(p, FleetModel.DARK, s.x(), -.510, s.z(), .30, .40, .32);            // base
        add(p, FleetModel.IRON, s.x(), -.265, s.z(), .76, .09, .72);            // seat pan
        add(p, cloth, s.x(), -.160, s.z(), .70, .120, .66);       // cushion
        add(p, FleetModel.DARK, s.x(), .200, s.z() + .320, .76, .60, .12);      // back frame
        add(p, cloth, s.x(), .230, s.z() + .247, .62, .480, .026); // back cushion
        add(p, cloth, s.x(), .555, s.z() + .320, .50, .110, .13); // headrest
        for (double sx : new double[]{-1, 1}) {
            add(p, FleetModel.DARK, s.x() + sx * .405, .020, s.z() + .080, .07, .25, .08);
            add(p, BRASS, s.x() + sx * .405, .170, s.z() - .050, .07, .05, .37);
        }
        // Shifts by s.y() + 0.40, so -0.40 is the modelled height: s.y() = -0.10 raises every part
        // by 0.30.
        if (s.y() != -.40) for (int i = first; i < p.size(); i++) {
            FleetModel.Part q = p.get(i);
            p.set(i, new FleetModel.Part(q.material(), q.x(), q.y() + s.y() + .40, q.z(), q.w(), q.h(), q.d()));
        }
    }

    /** Floor covering, wall panels, ceiling fixtures, handrails, lockers and the
     *  rear ladder for a hull interior. */
    public static void finish(List<FleetModel.Part> p, int style,
                              double w, double fz, double rz, double top) {
        int shade = InteriorStyle.variant(style).ordinal();
        int mat = FLOOR + shade;
        add(p, FleetModel.DARK, 0, .040, fz + .300 - .5, .08, .08, .10);
        // Floor covering.
        add(p, mat, 0, -.699, (fz + rz) / 2, w * 2 - .24, .022, rz - fz - .20);
        for (double s : new double[]{-1, 1}) {
            // Knee-height wall panel with a brass trim rail.
            add(p, PANEL + shade, s * (w - .1125), -.430, (fz + rz) / 2, .045, .460, rz - fz - .30);
            add(p, BRASS, s * (w - .105), -.170, (fz + rz) / 2, .035, .035, rz - fz - .30);
            // Ceiling grilles near both ends.
            for (double z : new double[]{fz + .700, rz - 1.600}) {
                add(p, FleetModel.DARK, s * (w - .210), top - .160, z, .25, .060, .36);
                for (int r = 0; r < 3; r++) add(p, FleetModel.IRON, s * (w - .210), top - .195, z + (-.11 + r * .11), .18, .012, .025);
            }
            // Ceiling lamps every 2.4 blocks.
            for (double z = fz + 1.200; z < rz - .600; z += 2.400) {
                lamp(p, s * (w - .270), top, z);
            }
            // The rail is never shorter than 0.40, even in short hulls. Its posts stand 0.04 in
            // from each end. fz = 0 and rz = 6 give len 3.4, centred at 3.
            double len = Math.max(.40, rz - fz - 2.600), mz = (fz + rz) / 2;
            add(p, BRASS, s * (w - .140), top - .300, mz, .035, .035, len);
            for (double e : new double[]{-1, 1}) add(p, BRASS, s * (w - .140), top - .190, mz + e * (len / 2 - .040), .035, .220, .035);
            locker(p, PANEL + shade, s * (w - .350), rz - .350);
        }
        // Bunks at the rear for variants 4 and 6.
        if (style == 4 || style == 6) for (double s : new double[]{-1, 1}) {
            double bx = s * (w - .750), bz = rz - 1.850;
            add(p, FleetModel.DARK, bx, -.498, bz, .88, .380, 1.800);
            add(p, CLOTH + shade, bx, -.258, bz, .82, .100, 1.720);
            add(p, 8, bx, -.178, bz - .580, .65, .060, .40);
            add(p, BRASS, bx, -.120, bz + .600, .82, .035, .035);
            for (double e : new double[]{-1, 1}) add(p, BRASS, bx + e * .380, -.218, bz + .600, .035, .180, .035);
        }
        // Ladder up to the rear hatch.
        ladder(p, top, rz - 1.150);
    }
}

/*
 * Builds box geometry for three vehicles: variant 9 is a helicopter, 8 a mini sub, and any other
 * value in parts() the carrier. parts() adds render boxes to one list through part(), and the
 * carrier takes its hull slices from body(). Seat positions from seats() are passed to
 * CockpitFittings.seat with the same variant. collisions() and walking() return axis-aligned
 * bounds; they give carrier boxes only for 7, and any value other than 7 or 8 gets the helicopter
 * boxes.
 */
package com.drabevan.fleet;

import java.util.ArrayList;
import java.util.List;

public final class NavalDesign {
    /**
     * Material codes stored as the first field of each Part; VehicleFittings also uses HULL for
     * its naval hatch plate.
     */
    public static final int HULL = 30, DECK = 31, TRIM = 32, MARK = 33;
    public static final int CLOTH = 34, PANEL = 35, FLOOR = 36;

    /**
     * Takes the box center (x, y, z) and its full width, height and depth, not corners; callers
     * that hold min/max corners convert first.
     */
    private static void part(List<FleetModel.Part> out, int material, double x, double y, double z,
                             double w, double h, double d) {
        out.add(new FleetModel.Part(material, x, y, z, w, h, d));
    }

    /**
     * Variant 9 builds the helicopter, 8 the mini sub, and any other value the carrier. The
     * returned list is always an unmodifiable copy.
     */
    public static List<FleetModel.Part> parts(int variant) {
        List<FleetModel.Part> p = new ArrayList<>();
        // Each branch copies the list with List.copyOf, so the caller gets an unmodifiable list.
        if (variant == 9) { helicopter(p); return List.copyOf(p); }
        if (variant == 8) { mini(p); return List.copyOf(p); }
        // Converts each {min, max} slice into center and size; for the ring spanning z -8 to 9
        // that gives z center 0.5 and depth 17.
        for (double[] b : body()) part(p, HULL, (b[0] + b[3]) / 2, (b[1] + b[4]) / 2,
            (b[2] + b[5]) / 2, b[3] - b[0], b[4] - b[1], b[5] - b[2]);
        // deck, keel and rudder
        part(p, DECK, 0, 1.87, 1.0, 5.3, 0.26, 24);
        part(p, DECK, 0, 1.87, -12, 3.6, 0.26, 2);
        part(p, DECK, 0, 1.87, -13.5, 2, 0.26, 1);
        // These two boxes span z -15.4 to -14 and y -0.85 to 1.15, inside the single rudder box
        // that collisions(7) adds.
        part(p, HULL, 0, 0.15, -14.5, 1.5, 2.0, 1);
        part(p, HULL, 0, -0.2, -15.2, 0.65, 1.0, 0.4);
        // cockpit
        part(p, HULL, 0, 2.055, -2.5, 2.4, 0.11, 6.6);
        // Each side value mirrors a part across x = 0, so every part in the loop is built once on
        // the left and once on the right.
        for (double side : new double[] {-1, 1}) {
            part(p, HULL, side * 1.15, 2.86, -2.5, 0.16, 1.5, 6.6);
            part(p, FleetModel.GLASS, side * 1.15, 3.86, -2.5, 0.045, 0.5, 6.4);
            // Mullions at four z positions divide the 6.4-long side glass into three panes.
            for (double z : new double[] {-5.8, -3.6, -1.4, 0.8})
                part(p, TRIM, side * 1.15, 3.86, z, 0.18, 0.5, 0.1);
        }
        // The cockpit side walls are 6.6 deep centered at z -2.5, so they end at -5.8 and 0.8;
        // these end walls close both openings.
        for (double z : new double[] {-5.8, 0.8}) {
            part(p, HULL, 0, 2.86, z, 2.3, 1.5, 0.16);
            part(p, FleetModel.GLASS, 0, 3.86, z, 2.15, 0.5, 0.045);
            for (double x : new double[] {-0.6, 0.6}) part(p, TRIM, x, 3.86, z, 0.08, 0.5, 0.1);
        }
        // Roof slab at y 4.22 with a thinner DECK layer on top that reaches y 4.43, the same top
        // as the extra walking slab.
        part(p, HULL, 0, 4.22, -2.5, 2.45, 0.22, 6.7);
        part(p, DECK, 0, 4.38, -2.5, 1.95, 0.10, 5.4);
        part(p, TRIM, 0, 2.33, -5.12, 1.85, 0.12, 0.5);
        for (double side : new double[] {-1, 1}) {
            part(p, TRIM, side * 0.55, 4.70, -2.1, 0.10, 0.72, 0.1);
            part(p, TRIM, side * 0.52, 4.55, -1.2, 0.08, 0.42, 0.08);
        }
        // side rails and hull fixtures
        for (double side : new double[] {-1, 1}) {
            // Rail length 23.8 centered at z 1.0 runs from z -10.9 to 12.9 along the deck edge.
            part(p, TRIM, side * 2.56, 2.02, 1.0, 0.09, 0.08, 23.8);
            // Five evenly spaced z stations, 4 apart, each getting a bracket below the waterline
            // and a MARK strip just outboard of it.
            for (double z : new double[] {-8, -4, 0, 4, 8}) {
                part(p, TRIM, side * 3.50, -0.6, z, 0.10, 1.2, 0.12);
                part(p, MARK, side * 3.56, -0.42, z, 0.02, 0.09, 0.55);
            }
            part(p, FleetModel.LAMP, side * 1.63, 2.04, -12, 0.12, 0.08, 0.22);
        }
        // Rear deck plate centered at z 6.0; the MARK strips below form a cross on it, two
        // lengthwise and one across.
        part(p, TRIM, 0, 2.055, 6.0, 4.8, 0.11, 6.2);
        for (double side : new double[] {-1, 1}) {
            part(p, MARK, side * 1.55, 2.112, 6.0, 0.14, 0.004, 2.7);
            part(p, FleetModel.LAMP, side * 2.15, 2.12, 3.35, 0.12, 0.05, 0.12);
            part(p, FleetModel.LAMP, side * 2.15, 2.12, 8.65, 0.12, 0.05, 0.12);
        }
        part(p, MARK, 0, 2.112, 6.0, 3.0, 0.004, 0.14);
        // side torpedo launchers
        for (double x : new double[] {-1.3, 1.3}) for (double z : new double[] {-9.25, -7.95, -6.65}) {
            part(p, TRIM, x, 2.04, z, 0.9, 0.13, 0.92);
            part(p, DECK, x, 2.11, z, 0.7, 0.03, 0.72);
        }
        part(p, TRIM, -3.59, -0.6, 5.0, 0.12, 1.35, 2.15);
        part(p, HULL, -3.67, -0.6, 5.0, 0.08, 1.10, 1.88);
        // stern housing and propeller shaft
        part(p, HULL, 0, -0.30, 14.6, 2.25, 1.70, 1.60);
        part(p, HULL, 0, -0.15, 15.8, 1.35, 1.05, 0.80);
        part(p, TRIM, 0, -0.02, 16.9, 0.30, 0.30, 1.00);
        part(p, TRIM, 0, 2.05, 10.1, 0.92, 0.10, 0.92);
        // side hull fittings
        for (double side : new double[] {-1, 1}) for (double z : new double[] {-10.1, 10.1}) {
            // Fittings at z < 0 sit further inboard (2.82) than those at the stern (3.37). The
            // collision boxes in collisions() use the same split.
            part(p, TRIM, side * (z < 0 ? 2.82 : 3.37), -0.42, z, 0.26, 0.75, 0.75);
            // The dark face sits 0.14 outboard of its trim box, for example 2.96 against 2.82;
            // with the trim half-width of 0.13 it lies on the outer face.
            part(p, FleetModel.DARK, side * (z < 0 ? 2.96 : 3.51), -0.42, z, 0.025, 0.55, 0.55);
        }
        // The seat list and the fittings must both use variant 7, so that fittings land on the
        // carrier's seat positions.
        for (FleetModel.Seat s : seats(7)) CockpitFittings.seat(p, s, 7);
        // cabin floor
        part(p, FLOOR, 0, 2.121, -2.5, 2.10, 0.022, 6.30);
        // Two short rails and two crossbars on the deck just behind the cockpit.
        for (double x : new double[] {-2.02, 2.02}) part(p, TRIM, x, 2.06, 1.65, 0.12, 0.12, 1.55);
        for (double z : new double[] {0.9, 2.4}) part(p, TRIM, 0, 2.06, z, 4.15, 0.12, 0.1);
        // The FLOOR part is added after the seats, so it comes last in the list apart from these
        // rails.
        return List.copyOf(p);
    }

    /** Hull sections as boxes {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static List<double[]> body() {
        List<double[]> b = new ArrayList<>();
        // Each ring is {zStart, zEnd, radius}; radius is the half-width at the widest slice.
        double[][] rings = {{-14, -12.6, 1.9}, {-12.6, -10, 2.7}, {-10, -8, 3.3}, {-8, 9, 3.6},
            {9, 11, 3.25}, {11, 12.7, 2.65}, {12.7, 14, 1.9}};
        for (double[] r : rings) {
            double radius = r[2];
            // Seven horizontal slices 0.62 tall, stacked from y -2.6 up to 1.74.
            for (int i = 0; i < 7; i++) {
                double ny0 = -2.6 + i * .62, ny1 = ny0 + .62, c = (ny0 + ny1) / 2;
                // Half-width follows an ellipse centered at y -0.43 with vertical semi-axis 2.55.
                // Example for radius 3.6: the middle slice (c = -0.43) gets 3.6, and the bottom
                // slice (c = -2.29) gets 3.6 times sqrt(1 - 0.532), about 2.46.
                double x = radius * Math.sqrt(Math.max(.12, 1 - Math.pow((c + .43) / 2.55, 2)));
                if (ny1 > ny0) b.add(new double[] {-x, ny0, r[0], x, ny1, r[1]});
            }
        }
        return List.copyOf(b);
    }

    /** Seat positions: five for the carrier, two each for the mini sub and the helicopter. */
    public static List<FleetModel.Seat> seats(int variant) {
        // Helicopter seats sit side by side at x ±0.43.
        if (variant == 9) return List.of(new FleetModel.Seat(-.43, -.4, -.52), new FleetModel.Seat(.43, -.4, -.52));
        // Mini sub seats sit one behind the other on the centerline.
        if (variant == 8) return List.of(new FleetModel.Seat(0, -.4, -1.35), new FleetModel.Seat(0, -.4, .2));
        List<FleetModel.Seat> out = new ArrayList<>();
        // The first entry is the single front carrier seat; the loops add two rows of two at z -3
        // and -1.6, ordered by z and then by x, for five in total.
        out.add(new FleetModel.Seat(0, 2.4, -4.4));
        for (double z : new double[] {-3, -1.6})
            for (double x : new double[] {-.46, .46}) out.add(new FleetModel.Seat(x, 2.4, z));
        return List.copyOf(out);
    }

    /**
     * Fills the list with the mini sub: a flat hull, glazed side walls, glass ends and a roof from
     * CockpitFittings, then seats, floor and compact fittings.
     */
    private static void mini(List<FleetModel.Part> p) {
        // hull and side walls
        part(p, HULL, 0, -.82, .05, 2.05, .22, 4.5);
        part(p, TRIM, 0, -1.01, .05, 1.3, .14, 4.15);
        for (double side : new double[] {-1, 1}) {
            part(p, HULL, side * 1.03, -.42, .05, .18, .6, 4.5);
            part(p, FleetModel.GLASS, side * 1.03, .77, .05, .045, 1.75, 4.3);
            for (double z : new double[] {-2.2, 0, 2.3}) part(p, TRIM, side * 1.03, .77, z, .16, 1.88, .10);
            part(p, TRIM, side * 1.18, -.15, .20, .22, .6, 2.8);
            part(p, FleetModel.LAMP, side * .65, -.45, -2.37, .20, .20, .14);
        }
        // front and rear panels
        part(p, FleetModel.GLASS, 0, .77, -2.25, 1.94, 1.75, .045);
        part(p, FleetModel.GLASS, 0, .77, 2.3, 1.94, 1.75, .045);
        CockpitFittings.roof(p, HULL, 2.2, -2.25, 2.35, 1.7, 1.1);
        part(p, TRIM, 0, -.05, 2.81, .26, .26, 1.07);
        part(p, TRIM, 0, -.47, -2.07, 1.45, .12, .35);
        // Must use variant 8 here, matching the seat list it iterates.
        for (FleetModel.Seat s : seats(8)) CockpitFittings.seat(p, s, 8);
        part(p, FLOOR, 0, -.699, .0, 1.80, .022, 4.25);
        CockpitFittings.compact(p);
    }

    /**
     * Fills the list with the helicopter: cabin floor and roof, glazed sides, skids on struts,
     * side pods, the tail boom and fin, and the mast, then seats and floor.
     */
    private static void helicopter(List<FleetModel.Part> p) {
        // cabin, skids, tail and rotor mast
        part(p, HULL, 0, -.70, .25, 1.86, .22, 3.50);
        part(p, HULL, 0, 1.46, .25, 1.80, .16, 3.20);
        part(p, HULL, 0, .25, 1.70, 1.70, 1.65, .22);
        for (double side : new double[] {-1, 1}) {
            part(p, HULL, side * .94, -.35, .25, .17, 0.5, 3.3);
            part(p, FleetModel.GLASS, side * .94, .65, -.10, .045, 1.45, 2.50);
            for (double z : new double[] {-1.45, .35, 1.60})
                part(p, TRIM, side * .94, .65, z, .14, 1.59, .10);
            part(p, TRIM, side * 1.16, -.95, .45, .12, .12, 3.90);
            for (double z : new double[] {-.55, 1.20}) {
                part(p, TRIM, side * 1.02, -.78, z, .12, .38, .12);
                part(p, TRIM, side * 1.10, -.94, z, .24, .14, .18);
            }
            part(p, HULL, side * .62, 1.67, .90, .48, .35, 1.45);
            part(p, FleetModel.DARK, side * .62, 1.67, 1.65, .35, .22, .10);
            part(p, TRIM, side * 1.23, -.25, -.30, .68, .12, .32);
            part(p, HULL, side * 1.55, -.30, -.35, .28, .28, .90);
            part(p, FleetModel.DARK, side * 1.55, -.30, -.815, .18, .18, .035);
        }
        part(p, FleetModel.GLASS, 0, .65, -1.48, 1.78, 1.45, .05);
        part(p, TRIM, 0, .65, -1.52, .10, 1.59, .10);
        part(p, HULL, 0, -.30, -1.68, 1.45, .48, .35);
        part(p, FleetModel.LAMP, 0, -.30, -1.87, .30, .20, .04);
        part(p, HULL, 0, .35, 2.55, .60, .68, 1.70);
        part(p, HULL, 0, .55, 3.80, .30, .40, .90);
        part(p, HULL, 0, 1.10, 4.10, .13, 1.15, .55);
        part(p, TRIM, 0.15, 1.05, 4.1, .30, .14, .14);
        part(p, MARK, 0, 1.55, 4.10, .15, .12, .55);
        part(p, TRIM, 0, 1.99, .25, .17, .88, .17);
        part(p, TRIM, 0, 2.43, .25, .35, .14, .35);
        part(p, TRIM, 0, -.46, -1.12, 1.55, .10, .34);
        for (FleetModel.Seat s : seats(9)) CockpitFittings.seat(p, s, 9);
        part(p, FLOOR, 0, -.579, 0.0, 1.65, .022, 2.80);
    }

    /** Collision boxes per variant as {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static List<double[]> collisions(int variant) {
        List<double[]> b = new ArrayList<>();
        // Only variant 7 gets the carrier boxes, which begin with every hull slice from body().
        if (variant == 7) {
            b.addAll(body());
            // Encloses the two rudder boxes from parts(), which span z -15.4 to -14.
            b.add(new double[] {-.8, -.9, -15.4, .8, 1.2, -14.0});
            // deck, rear deck and cockpit
            b.add(new double[] {-2.7, 1.8, -11.0, 2.7, 2.0, 13.0});
            b.add(new double[] {-2.4, 2.0, 2.9, 2.4, 2.115, 9.1});
            b.add(new double[] {-1.2, 2.0, -5.85, 1.2, 5.2, .9});
            b.add(new double[] {-1.2, -1.2, 13.0, 1.2, 1.25, 16.5});
            b.add(new double[] {-.5, -.25, 14.05, .5, 2.1, 15.2});
            b.add(new double[] {-1.45, -1.45, 16.8, 1.45, 1.45, 17.2});
            b.add(new double[] {-3.7, -.3, 14.05, 3.7, .25, 15.2});
            for (double side : new double[] {-1, 1}) for (double z : new double[] {-10.1, 10.1}) {
                // The same inboard and stern split as the render fittings, 0.02 further out; at z
                // = -10.1 on the right side the box spans x 2.66 to 3.02 and z -10.48 to -9.72.
                double x = side * (z < 0 ? 2.84 : 3.39);
                b.add(new double[] {x - .18, -.8, z - .38, x + .18, -.02, z + .38});
            }
        } else if (variant == 8) {
            b.add(new double[] {-1.14, -1.1, -2.4, 1.14, 1.8, 2.45});
            b.add(new double[] {-.85, -.85, 2.45, .85, .85, 3.4});
            for (double side : new double[] {-1, 1}) b.add(new double[] {side * 1.18 - .23, -.45, -1.25, side * 1.18 + .23, .2, 1.65});
        } else {
            b.add(new double[] {-1.01, -.82, -1.92, 1.01, 1.96, 1.84});
            b.add(new double[] {-1.24, -1.01, -1.55, 1.24, -.62, 2.45});
            b.add(new double[] {-.4, 0.0, 1.84, .4, 1.75, 4.55});
            // Thin slab 7.4 wide at y 2.25 to 2.55, around the mast top part that reaches 2.50.
            b.add(new double[] {-3.7, 2.25, -3.45, 3.7, 2.55, 3.95});
        }
        return List.copyOf(b);
    }

    /** Carrier walking boxes add extra deck and cockpit surfaces; other variants use their collision boxes. */
    public static List<double[]> walking(int variant) {
        // Only the carrier gets extra walking surfaces. Other variants return their collision
        // list unchanged.
        if (variant != 7) return collisions(variant);
        // Starts from the full carrier collision list; some added boxes repeat collision boxes
        // exactly, such as the rudder box and the rear deck plate.
        List<double[]> b = new ArrayList<>(collisions(7));
        b.add(new double[] {-.8, -.9, -15.4, .8, 1.2, -14.0});
        // The deck surface here starts at y 1.74, 0.06 lower than the collision deck box.
        b.add(new double[] {-2.65, 1.74, -11.0, 2.65, 2.0, 13.0});
        b.add(new double[] {-2.4, 2.0, 2.9, 2.4, 2.115, 9.1});
        // Cockpit box capped at 4.33 instead of 5.2, with the next slab spanning 4.33 to 4.43 to
        // match the roof DECK part (y 4.38, height 0.10).
        b.add(new double[] {-1.225, 2.0, -5.85, 1.225, 4.33, .85});
        b.add(new double[] {-.975, 4.33, -5.2, .975, 4.43, .2});
        b.add(new double[] {-1.125, -1.15, 13.8, 1.125, .55, 15.4});
        return List.copyOf(b);
    }
}

/*
 * Builds, once at class load, a table of eleven hull descriptions that callers fetch with
 * of(variant). Each entry carries dimension fields, a list of material-tagged boxes, seat
 * positions and world-space extents. Variants 0 to 6 and 10 are assembled box by box from a few
 * dimensions picked per variant; 7 to 9 are filled from NavalDesign. world and local convert
 * between model and world coordinates for a given entity centre and yaw, and seat places a rider
 * through world. collisionParts derives model-space collision boxes on its first call and caches
 * them, and walkingParts reuses those boxes unless a preset walking list exists.
 */
package com.drabevan.fleet;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed geometry for hull variants 0 to 10, in model units: 0 to 6 and 10 built here, 7 to 9 from
 * NavalDesign. world() turns these into world coordinates by scaling by 1.2 and lifting by 1.62.
 */
public final class FleetModel {

    /**
     * Material indices stored in Part.material; the geometry code here uses them only as labels.
     */
    public static final int IRON = 0;
    public static final int DARK = 1;
    public static final int GLASS = 2;
    public static final int LAMP = 3;
    public static final int WOOD = 4;
    public static final int CYAN = 5;

    /**
     * A box centred at (x, y, z) with full sizes w, h and d along x, y and z, in model units.
     * collisionParts turns it into corners x ± w/2, y ± h/2 and z ± d/2.
     */
    public record Part(int material, double x, double y, double z, double w, double h, double d) {
    }

    /**
     * A rider position in model units. The first constructor puts seat 0 at pilotZ, and the second
     * reads pilotZ from seat 0.
     */
    public record Seat(double x, double y, double z) {
    }

    /**
     * Indexed by variant and built once during class initialisation; of() clamps the index before
     * reading it.
     */
    public static final FleetModel[] MODELS = build();

    /**
     * Keeps the requested index, so variant 10 stays 10 here even though its geometry is built as
     * variant 6.
     */
    public final int variant;
    public final double halfWidth;
    public final double front;
    public final double rear;
    public final double roof;
    public final double propellerZ;
    public final double pilotZ;
    public final List<Part> parts;
    public final List<Seat> seats;
    /**
     * World-space half extents along model x and z, plus the height above the entity's y, scaled
     * by 1.2 from model extents. height includes the 1.62 lift.
     */
    public final double halfX;
    public final double halfZ;
    public final double height;
    /**
     * The roof hatch, the tower (0 deep where there is none) and the nuclear hull's missile
     * silos as {x, z} points on its roof.
     */
    public final double hatchZ;
    /**
     * towerDepth and towerZ repeat the depth and centre the first constructor uses for the tower
     * parts. Both are 0 for variant 1 and for variants 7 to 9.
     */
    public final double towerDepth;
    public final double towerZ;
    public final List<double[]> silos;

    /**
     * Null until collisionParts fills it for hulls from the first constructor. The second
     * constructor presets both caches.
     */
    private List<double[]> collisionCache;
    private List<double[]> walkingCache;

    private FleetModel(int v) {
        variant = v;
        // The nuclear submarine keeps the grand submarine's hull and adds four silos behind the
        // tower.
        silos = v == 10 ? List.of(new double[]{-0.7, 2.0}, new double[]{0.7, 2.0}, new double[]{-0.7, 3.6}, new double[]{0.7, 3.6}) : List.of();
        // Only the silos above depend on variant 10. From here on the constructor builds the
        // nuclear hull exactly as variant 6.
        if (v == 10) v = 6;
        boolean giant = v == 6;
        boolean liner = v == 4;
        // For example, variant 0 gets halfWidth 1.45, front -2.9, rear 3.2 and roof 1.7. Variant 1
        // differs from it, among these four, only in halfWidth 1.35 and roof 1.4.
        halfWidth = giant ? 2.7 : liner ? 2.05 : v == 1 ? 1.35 : 1.45;
        front = giant ? -7.5 : liner ? -4.7 : -2.9;
        rear = giant ? 7.4 : liner ? 5.2 : 3.2;
        roof = giant ? 1.95 : liner ? 1.85 : v == 1 ? 1.4 : 1.7;
        // For variant 0 this puts the pilot at z -2.6, the propeller at 5.35 and the roof hatch at
        // 2.05.
        pilotZ = front + 0.3;
        propellerZ = rear + 2.15;
        hatchZ = rear - 1.15;
        towerDepth = v == 1 ? 0 : giant ? 3.0 : 1.7;
        towerZ = v == 1 ? 0 : giant ? -0.8 : 0.55;

        List<Part> p = new ArrayList<>();
        // width is the full beam plus 0.15. For variant 0 the hull spans length 6.1 around centre
        // 0.15, with width 3.05.
        double center = (front + rear) / 2.0;
        double length = rear - front;
        double width = halfWidth * 2.0 + 0.15;

        add(p, IRON, 0, -0.82, center, width, 0.22, length);
        add(p, DARK, 0, -1.01, center, width * 0.48, 0.12, length - 0.35);
        add(p, IRON, 0, roof, center, width, 0.18, length);

        // Splits the hull into bays no longer than 2.05. Variant 0 gets ceil(6.1 / 2.05) = 3 bays
        // of about 2.033, each with a window of about 1.553.
        int bays = (int) Math.ceil(length / 2.05);
        double bayLength = length / bays;
        double window = bayLength - 0.48;
        double lowerWindow = -0.1;
        double upperWindow = roof - 0.16;
        // Each pane is bayLength - 0.48 deep around its bay's centre. That leaves 0.24 at each
        // end, which is exactly half of the 0.48 iron pillar centred on each bay boundary.
        for (double side : new double[]{-1, 1}) {
            double x = side * halfWidth;
            add(p, IRON, x, -0.42, center, 0.18, 0.60, length);
            add(p, IRON, x, upperWindow + 0.07, center, 0.18, 0.14, length);
            for (int i = 0; i < bays; i++) {
                double z = front + (i + 0.5) * bayLength;
                add(p, GLASS, x, (upperWindow + lowerWindow) / 2.0, z, 0.045, upperWindow - lowerWindow, window);
                for (double dz : new double[]{-window / 2.0, window / 2.0}) {
                    add(p, DARK, x, (upperWindow + lowerWindow) / 2.0, z + dz, 0.22, upperWindow - lowerWindow + 0.12, 0.065);
                }
                for (double y : new double[]{lowerWindow, upperWindow}) {
                    add(p, DARK, x, y, z, 0.22, 0.065, window + 0.065);
                }
                add(p, IRON, x, (upperWindow + lowerWindow) / 2.0, front + i * bayLength, 0.18, upperWindow - lowerWindow + 0.12, 0.48);
            }
            // The closing pillar is 0.24 deep and ends at rear, filling the half-pillar gap after
            // the last pane.
            add(p, IRON, x, (upperWindow + lowerWindow) / 2.0, rear - 0.12, 0.18, upperWindow - lowerWindow + 0.12, 0.24);
        }

        // The bow reaches 1.2 ahead of front. Its 1.3-deep pieces around bowCenter run from front
        // + 0.05 to 0.05 short of bowFront.
        double bowFront = front - 1.2;
        double bowCenter = (front + bowFront) / 2.0;
        add(p, IRON, 0, -0.7, bowCenter, width * 0.88, 0.20, 1.3);
        add(p, IRON, 0, roof - 0.06, bowCenter, width * 0.88, 0.16, 1.3);
        for (double side : new double[]{-1, 1}) {
            double wx = side * (halfWidth - 0.18);
            add(p, GLASS, wx, (roof - 0.74) / 2.0, bowCenter, 0.055, roof + 0.44, 1.13);
            for (double z : new double[]{bowFront, front}) {
                add(p, DARK, wx, (roof - 0.74) / 2.0, z, 0.14, roof + 0.05, 0.14);
            }
            for (double y : new double[]{-0.59, roof - 0.15}) {
                add(p, DARK, wx, y, bowCenter, 0.14, 0.12, 1.3);
            }
        }
        add(p, GLASS, 0, (roof - 0.74) / 2.0, bowFront, width * 0.80, roof + 0.44, 0.06);
        for (double y : new double[]{-0.59, roof - 0.15}) {
            add(p, DARK, 0, y, bowFront - 0.03, width * 0.90, 0.14, 0.14);
        }
        // Pieces set about 0.72 ahead of the pilot seat.
        add(p, DARK, 0, -0.37, pilotZ - 0.72, width * 0.57, 0.16, 0.28);
        for (double x : new double[]{-0.48, 0.48}) {
            add(p, CYAN, x, -0.27, pilotZ - 0.73, 0.28, 0.045, 0.20);
        }

        for (double x : new double[]{-(halfWidth - 0.62), halfWidth - 0.62}) {
            add(p, DARK, x, -0.64, bowFront - 0.09, 0.42, 0.36, 0.18);
            add(p, LAMP, x, -0.64, bowFront - 0.2, 0.28, 0.22, 0.08);
        }

        // Every hull but variant 1 gets a tower whose centre fin and depth finL equal towerZ and
        // towerDepth set above.
        if (v != 1) {
            double fin = giant ? -0.8 : 0.55;
            double finW = giant ? 2.2 : liner ? 1.75 : 1.4;
            double finL = giant ? 3.0 : 1.7;
            add(p, IRON, 0, roof + 0.14, fin, finW, 0.16, finL);
            add(p, DARK, 0, roof + 0.74, fin, finW + 0.08, 0.12, finL + 0.08);
            for (double x : new double[]{-finW / 2.0 + 0.06, finW / 2.0 - 0.06}) {
                add(p, GLASS, x, roof + 0.44, fin, 0.045, 0.43, finL - 0.18);
                for (double z : new double[]{fin - finL / 2.0 + 0.06, fin + finL / 2.0 - 0.06}) {
                    add(p, IRON, x, roof + 0.44, z, 0.12, 0.48, 0.12);
                }
            }
            for (double z : new double[]{fin - finL / 2.0, fin + finL / 2.0}) {
                add(p, GLASS, 0, roof + 0.44, z, finW - 0.24, 0.43, 0.045);
            }
            add(p, DARK, 0, roof + 1.15, fin, 0.15, 0.82, 0.15);
            add(p, DARK, 0.16, roof + 1.51, fin, 0.47, 0.15, 0.15);
            add(p, LAMP, 0.35, roof + 1.51, fin, 0.065, 0.09, 0.12);
        } else {
            // Variant 1 gets only a flat plate at z 0.55 in place of a tower.
            add(p, DARK, 0, roof + 0.15, 0.55, 0.70, 0.12, 0.70);
            add(p, CYAN, 0, roof + 0.22, 0.55, 0.40, 0.02, 0.40);
        }

        // Stern pieces step narrower from rear toward the propeller.
        add(p, IRON, 0, -0.42, rear + 0.48, width * 0.80, 0.60, 1.1);
        add(p, IRON, 0, -0.08, rear + 1.05, width * 0.56, 0.92, 0.7);
        add(p, IRON, 0, -0.05, rear + 1.50, width * 0.30, 0.62, 0.45);
        add(p, DARK, 0, -0.10, rear + 0.86, v == 1 ? width : width + 1.15, 0.12, 0.72);
        add(p, DARK, 0, 0.25, rear + 0.98, 0.16, 2.55, 0.7);
        add(p, DARK, 0, -0.04, propellerZ - 0.35, 0.22, 0.22, 0.78);
        // The grand and nuclear hulls add a crossbar and two shafts at x ±1.8, where
        // collisionParts places their two propeller discs.
        if (giant) {
            add(p, IRON, 0, -0.04, propellerZ - 0.35, 3.8, 0.28, 0.3);
            for (double x : new double[]{-1.8, 1.8}) {
                add(p, DARK, x, -0.04, propellerZ - 0.18, 0.22, 0.22, 0.55);
            }
        }

        add(p, IRON, 0, -0.44, rear, width, 0.53, 0.14);
        add(p, GLASS, 0, (roof - 0.29) / 2.0, rear + 0.025, width - 0.55, roof - 0.01, 0.045);
        for (double y : new double[]{-0.14, roof - 0.15}) {
            add(p, DARK, 0, y, rear + 0.05, width - 0.28, 0.10, 0.14);
        }
        for (double x : new double[]{-halfWidth + 0.13, halfWidth - 0.13}) {
            add(p, DARK, x, (roof - 0.29) / 2.0, rear + 0.05, 0.14, roof + 0.13, 0.14);
        }
        // Three rings around the hull at front + 1.9, at the centre and at rear - 0.22.
        for (double z : new double[]{front + 1.9, center, rear - 0.22}) {
            add(p, DARK, 0, -0.75, z, width + 0.08, 0.10, 0.12);
            add(p, DARK, 0, roof + 0.10, z, width + 0.08, 0.06, 0.12);
            for (double x : new double[]{-halfWidth - (v == 1 ? 0.03 : 0.11), halfWidth + (v == 1 ? 0.03 : 0.11)}) {
                add(p, DARK, x, (roof - 0.65) / 2.0, z, 0.08, roof + 0.95, 0.12);
            }
        }

        // Seat 0 is the pilot. Behind it come rows of two, 1.5 apart, starting 1.5 behind the
        // pilot: 11 seats for variants 6 and 10, 9 for variant 4 and 5 for the rest. Variant 0,
        // for example, has rows at z -1.1 and 0.4.
        List<Seat> s = new ArrayList<>();
        s.add(new Seat(0, -0.4, pilotZ));
        int rows = giant ? 5 : liner ? 4 : 2;
        double seatOffset = giant ? 1.45 : liner ? 1.10 : 0.83;
        for (int row = 0; row < rows; row++) {
            for (double x : new double[]{-seatOffset, seatOffset}) {
                s.add(new Seat(x, -0.4, pilotZ + 1.50 + row * 1.5));
            }
        }
        // Each seat adds a base, a cushion and a back set 0.32 behind it.
        for (Seat seat : s) {
            add(p, IRON, seat.x, -0.48, seat.z, 0.42, 0.50, 0.44);
            add(p, DARK, seat.x, -0.18, seat.z, 0.76, 0.16, 0.74);
            add(p, DARK, seat.x, 0.17, seat.z + 0.32, 0.76, 0.60, 0.12);
        }

        // Roof hatch parts, centred at rear - 1.15, the same z as hatchZ.
        add(p, DARK, 0, roof + 0.14, rear - 1.15, 0.90, 0.09, 0.9);
        add(p, IRON, 0, roof + 0.20, rear - 1.15, 0.70, 0.07, 0.7);
        add(p, DARK, 0, roof + 0.29, rear - 1.15, 0.12, 0.10, 0.44);
        for (double side : new double[]{-1, 1}) {
            add(p, DARK, side * (halfWidth - 0.38), roof + 0.21, rear - 1.00, 0.12, 0.13, 1.55);
            for (double z : new double[]{rear - 1.70, rear - 0.30}) {
                add(p, IRON, side * (halfWidth - 0.38), roof + 0.10, z, 0.12, 0.22, 0.12);
            }
            add(p, DARK, side * (halfWidth + (v == 1 ? -0.20 : 0.17)), -0.54, center, 0.24, 0.36, length * 0.60);
            // Six small pieces 0.5 apart, from center - 1.25 to center + 1.25.
            for (int i = 0; i < 6; i++) {
                add(p, IRON, side * (halfWidth + (v == 1 ? 0.01 : 0.31)), -0.54, center - 1.25 + i * 0.5, 0.05, 0.26, 0.11);
            }
        }
        // Variant-specific extras follow. These tests use the remapped v, so blocks for 6 also
        // apply to variant 10.
        if (v == 1) {
            add(p, IRON, 0, -0.22, bowFront - 0.38, 0.24, 0.24, 0.9);
            for (double side : new double[]{-1, 1}) {
                add(p, DARK, side * (halfWidth - 0.25), -0.34, 1.70, 0.55, 0.72, 1.8);
                add(p, CYAN, side * (halfWidth + 0.01), -0.34, 1.70, 0.04, 0.12, 1.55);
            }
        }
        if (v == 2) {
            for (double side : new double[]{-1, 1}) {
                add(p, DARK, side * (halfWidth + 0.56), -0.71, center, 0.68, 0.65, length + 0.45);
                add(p, IRON, side * (halfWidth + 0.56), -0.33, center, 0.76, 0.13, length + 0.5);
            }
        }
        if (v == 3 || v == 6) {
            add(p, IRON, 0.5, roof + 0.58, 1.5, 0.14, 0.96, 0.14);
        }
        if (v == 3) {
            for (double side : new double[]{-1, 1}) {
                for (double z : new double[]{front + 2.0, center, rear - 1.0}) {
                    add(p, DARK, side * (halfWidth + 0.25), 0.22, z, 0.42, 0.50, 0.65);
                    add(p, CYAN, side * (halfWidth + 0.48), 0.22, z, 0.08, 0.25, 0.38);
                }
            }
        }
        if (v == 4 || v == 6) {
            for (double side : new double[]{-1, 1}) {
                add(p, IRON, side * (halfWidth + 0.58), -0.40, center, 0.80, 0.75, length * 0.6);
                add(p, DARK, side * (halfWidth + 0.58), -0.01, center, 0.83, 0.08, length * 0.6);
                for (double z : new double[]{rear - 2.0, rear - 0.9}) {
                    add(p, WOOD, side * (halfWidth - 0.6), roof + 0.42, z, 0.9, 0.64, 0.95);
                }
            }
            add(p, DARK, 0, roof + 0.26, rear - 2.7, 0.75, 0.20, 0.75);
            add(p, IRON, 0, roof + 0.88, rear - 2.7, 0.20, 1.10, 0.20);
        }
        if (v == 5) {
            for (double side : new double[]{-1, 1}) {
                add(p, IRON, side * (halfWidth - 0.25), roof + 0.56, rear - 0.1, 0.16, 1.00, 0.16);
                add(p, DARK, side * (halfWidth - 0.25), roof + 0.93, rear + 0.8, 0.18, 0.15, 1.9);
            }
            add(p, IRON, 0, roof + 0.97, rear + 1.7, width - 0.45, 0.14, 0.14);
        }
        if (giant) {
            for (double side : new double[]{-1, 1}) {
                for (double z : new double[]{1.2, 2.8, 4.4}) {
                    add(p, IRON, side * (halfWidth - 0.15), roof + 0.35, z, 0.10, 0.55, 0.10);
                    add(p, DARK, side * (halfWidth - 0.15), roof + 0.61, z, 0.10, 0.08, 1.7);
                }
            }
            add(p, CYAN, 0, -0.6, bowFront - 0.15, 1.05, 0.15, 0.08);
        }

        // List.copyOf makes both stored lists unmodifiable.
        parts = List.copyOf(p);
        seats = List.copyOf(s);
        // Model-space extents: the largest |x| and |z| reached by any part's far face, and the
        // highest top face. Bottoms are not tracked because height measures only upward from the
        // lift.
        double px = 0;
        double pz = 0;
        double py = 0;
        for (Part a : p) {
            px = Math.max(px, Math.abs(a.x) + a.w / 2.0);
            pz = Math.max(pz, Math.abs(a.z) + a.d / 2.0);
            py = Math.max(py, a.y + a.h / 2.0);
        }
        // These floors cover the single propeller disc from collisionParts, which reaches 1.34
        // each side of x 0 and ends 0.08 behind propellerZ.
        px = Math.max(px, 1.34);
        pz = Math.max(pz, propellerZ + 0.15);
        // front - 2.8 is the far end of the extra variant-1 collision box.
        if (v == 1) {
            pz = Math.max(pz, Math.abs(front - 2.8));
        }
        if (v == 5) {
            pz = Math.max(pz, rear + 2.8);
        }
        // Scaled by 1.2 to match world(). height adds the 1.62 lift, so it runs from the entity's
        // y to the highest part.
        halfX = px * 1.2;
        halfZ = pz * 1.2;
        height = 1.62 + py * 1.2;
    }

    /**
     * Variants 7 to 9 take NavalDesign's parts, seats and collision boxes; the rest is read off
     * that geometry. As on the other hulls, roof + 0.11 is the top a rider stands on: the
     * carrier's deck, the mini submarine's roof with its hatch, the helicopter's cabin.
     */
    private FleetModel(int v, double halfWidth, double front, double rear, double roof, double propellerZ, double hatchZ) {
        variant = v;
        this.halfWidth = halfWidth;
        this.front = front;
        this.rear = rear;
        this.roof = roof;
        this.propellerZ = propellerZ;
        this.hatchZ = hatchZ;
        towerDepth = 0;
        towerZ = 0;
        silos = List.of();
        parts = NavalDesign.parts(v);
        seats = NavalDesign.seats(v);
        // pilotZ comes from the first seat, so NavalDesign must supply at least one seat for these
        // variants.
        pilotZ = seats.get(0).z();
        // Presetting both caches makes collisionParts and walkingParts return NavalDesign's lists
        // as given.
        collisionCache = NavalDesign.collisions(v);
        walkingCache = NavalDesign.walking(v);
        double px = 0;
        double pz = 0;
        double py = 0;
        // Extents here come from collision boxes rather than parts, with no propeller floor. Each
        // box is {minX, minY, minZ, maxX, maxY, maxZ}, so -minX and -minZ give the far sides.
        for (double[] b : collisionCache) {
            px = Math.max(px, Math.max(-b[0], b[3]));
            pz = Math.max(pz, Math.max(-b[2], b[5]));
            py = Math.max(py, b[4]);
        }
        halfX = px * 1.2;
        halfZ = pz * 1.2;
        height = 1.62 + py * 1.2;
    }

    public static FleetModel of(int variant) {
        // Out-of-range variants clamp to 0 or 10 instead of throwing.
        return MODELS[Math.max(0, Math.min(10, variant))];
    }

    /**
     * All eleven slots are first built by the first constructor. Slots 7 to 9 are then replaced,
     * so the objects first built for them are discarded.
     */
    private static FleetModel[] build() {
        FleetModel[] all = new FleetModel[11];
        for (int i = 0; i < all.length; i++) {
            all[i] = new FleetModel(i);
        }
        // Arguments are halfWidth, front, rear, roof, propellerZ and hatchZ. Slot 7, for example,
        // runs from z -14 to 14 with its hatch at 10.1.
        all[7] = new FleetModel(7, 2.65, -14, 14, 1.89, 17.0, 10.1);
        all[8] = new FleetModel(8, 1.03, -2.25, 2.35, 1.70, 3.3, 1.10);
        all[9] = new FleetModel(9, 0.94, -1.48, 1.70, 1.85, 4.1, 0.25);
        return all;
    }

    private static void add(List<Part> out, int material, double x, double y,
                            double z, double w, double h, double d) {
        out.add(new Part(material, x, y, z, w, h, d));
    }

    /**
     * Rotates the model point by yaw, scales it by 1.2 and lifts it 1.62 above cy. At yaw 0 this
     * gives (cx - 1.2 lx, cy + 1.62 + 1.2 ly, cz - 1.2 lz), so variant 0's bow tip at lz = -4.1
     * lands 4.92 blocks toward +z.
     */
    public double[] world(double cx, double cy, double cz, float yaw, double lx, double ly, double lz) {
        double radians = Math.toRadians(yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        return new double[]{
                cx + 1.2 * (-cosine * lx + sine * lz),
                cy + 1.62 + ly * 1.2,
                cz + 1.2 * (-sine * lx - cosine * lz)
        };
    }

    /**
     * Inverse of world for the same centre and yaw. It removes the offset and scale, then applies
     * the transposed rotation, so local(world(p)) gives back p up to rounding.
     */
    public double[] local(double cx, double cy, double cz, float yaw, double wx, double wy, double wz) {
        double radians = Math.toRadians(yaw);
        double cosine = Math.cos(radians);
        double sine = Math.sin(radians);
        double ldx = (wx - cx) / 1.2;
        double ldz = (wz - cz) / 1.2;
        return new double[]{
                -cosine * ldx - sine * ldz,
                (wy - cy - 1.62) / 1.2,
                sine * ldx - cosine * ldz
        };
    }

    /**
     * The index is clamped, so -1 gives the pilot seat and any index past the end gives the last
     * seat. The 0.075 lift is in model units, which is 0.09 blocks.
     */
    public double[] seat(int index, double cx, double cy, double cz, float yaw) {
        Seat st = seats.get(Math.max(0, Math.min(index, seats.size() - 1)));
        return world(cx, cy, cz, yaw, st.x, st.y + 0.075, st.z);
    }

    /**
     * Builds the model-space collision boxes once and caches them; each box is {minX, minY, minZ,
     * maxX, maxY, maxZ}.
     */
    public List<double[]> collisionParts() {
        if (collisionCache != null) {
            return collisionCache;
        }
        List<double[]> out = new ArrayList<>();
        // Main hull box: 0.12 wider than halfWidth on each side, from y -0.92 up to roof + 0.11,
        // and from front to 0.12 past rear.
        out.add(new double[]{
                -halfWidth - 0.12,
                -0.92,
                front,
                halfWidth + 0.12,
                roof + 0.11,
                rear + 0.12
        });
        // Bow box: 0.1 narrower than halfWidth on each side, reaching 1.28 ahead of front, just
        // past the bow at front - 1.2.
        out.add(new double[]{
                -halfWidth + 0.1,
                -0.8,
                front - 1.28,
                halfWidth - 0.1,
                roof + 0.04,
                front
        });
        // only parts sticking out of the two hull boxes above get a box of their own
        for (Part part : parts) {
            // A part counts only if it lies wholly above roof + 0.12, wholly behind rear or wholly
            // outside halfWidth. For variant 0 the tower top, whose bottom is at roof + 0.68, gets
            // a box, while the hatch frame, whose bottom is at roof + 0.095, does not. Parts ahead
            // of front are never tested.
            boolean protrudes = part.y - part.h / 2.0 > roof + 0.12
                    || part.z - part.d / 2.0 > rear
                    || Math.abs(part.x) - part.w / 2.0 > halfWidth;
            if (!protrudes) {
                continue;
            }
            out.add(new double[]{
                    part.x - part.w / 2.0, part.y - part.h / 2.0, part.z - part.d / 2.0,
                    part.x + part.w / 2.0, part.y + part.h / 2.0, part.z + part.d / 2.0
            });
        }
        // Adds one propeller disc, 2.68 square and 0.16 thick, at x 0, or two at x ±1.8 for
        // variants 6 and 10. This test reads the variant field, not the remapped index.
        for (double x : variant == 6 || variant == 10 ? new double[]{-1.8, 1.8} : new double[]{0}) {
            out.add(new double[]{x - 1.34, -1.34, propellerZ - 0.08, x + 1.34, 1.34, propellerZ + 0.08});
        }
        // Extra boxes beyond the parts for variants 1 and 5; the first constructor widens pz so
        // its extents reach them.
        if (variant == 1) {
            out.add(new double[]{-1.12, -1.33, front - 2.8, 1.12, 0.9, front - 1.2});
        }
        if (variant == 5) {
            out.add(new double[]{-halfWidth, -0.9, rear + 1.6, halfWidth, 0.5, rear + 2.8});
        }
        // Cached as an unmodifiable list, so later calls return this same list.
        collisionCache = List.copyOf(out);
        return collisionCache;
    }

    /**
     * The boxes a player walks on: the carrier adds its deck and cockpit surfaces, every other
     * hull walks on its collision boxes.
     */
    public List<double[]> walkingParts() {
        // walkingCache is never set by the first constructor, so every hull built there falls back
        // to collisionParts.
        return walkingCache != null ? walkingCache : collisionParts();
    }
}

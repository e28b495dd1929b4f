/*
 * Builds the fixed box meshes for the three cabin station kinds and, separately, the small parts
 * CabinStationRenderer moves each frame: MED_LID, COMPASS_NEEDLE, FAN and GAUGE_NEEDLE. Every mesh
 * is baked once at class load by HullMesh.bake from FleetModel.Part boxes made with p, whose first
 * argument takes RED, COPPER, WHITE or a bare index.
 */
package com.drabevan.client.render;

import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;

import java.util.List;

/**
 * Box meshes for the cabin station blocks and their moving parts.
 */
public final class CabinMeshes {
    public static final int RED = 6, COPPER = 7, WHITE = 8;
    /**
     * Only forwards its seven arguments, in the same order, to the FleetModel.Part constructor,
     * keeping the part lists short.
     */
    private static FleetModel.Part p(int c, double x, double y, double z,
                          double w, double h, double d) { return new FleetModel.Part(c, x, y, z, w, h, d); }

    /**
     * The two RED boxes share one position with swapped sizes, .10 by .34 and .34 by .10, and so
     * form a cross; MED_LID repeats the pattern at .06 by .17.
     */
    public static final HullMesh MEDICAL = HullMesh.bake(List.of(
        p(1, 0, .04, 0, .86,.08,.72),
        p(0, 0, .46, .12, .78,.76,.45),
        p(WHITE, 0, .44, -.14, .70,.65,.06),
        p(RED, 0, .48, -.179, .10,.34,.018),
        p(RED, 0, .48, -.179, .34,.10,.018),
        p(0, .28, .25, -.19, .045,.12,.04),
        p(0, 0, .88, .06, .88,.08,.78),
        p(1, 0, .93, .27, .88,.025,.20),
        p(3, -.29, .98, .25, .08,.08,.08),
        p(WHITE, -.14, .98, .24, .10,.08,.13),
        p(5, .18, .99, .24, .08,.12,.08)));
    /**
     * Built about its own origin because the renderer moves and turns it into place; the
     * renderer's -.115 shift is half of its .23 depth.
     */
    public static final HullMesh MED_LID = HullMesh.bake(List.of(
        p(WHITE, 0, 0, 0, .35,.035,.23),
        p(RED, 0, .025, 0, .06,.018,.17),
        p(RED, 0, .025, 0, .17,.018,.06)));

    public static final HullMesh NAVIGATION = HullMesh.bake(List.of(
        p(1, 0, .05, 0, .88,.10,.76),
        p(0, -.30, .45, .22, .12,.80,.12),
        p(0,  .30, .45, .22, .12,.80,.12),
        p(0, -.30, .45, -.22, .12,.80,.12),
        p(0,  .30, .45, -.22, .12,.80,.12),
        p(4, 0, .82, 0, .91,.10,.80),
        p(WHITE, -.05, .879, -.03, .64,.018,.53),
        p(5, -.05, .891, -.03, .46,.006,.35),
        p(WHITE,-.13, .896,-.09, .12,.004,.08),
        p(WHITE, .08, .896, .04, .15,.004,.14),
        p(WHITE,-.13, .896, .12, .10,.004,.06),
        p(COPPER, .31, .90, .23, .10,.06,.10),
        p(1,      .31, .934, .23, .065,.008,.065),
        p(0, -.36, 1.0, .28, .035,.30,.035),
        p(0, -.29, 1.13, .28, .170,.035,.035),
        p(3, -.21, 1.10, .28, .13,.08,.12)));
    /**
     * The two halves sit at z -.025 and .025, either side of the origin the renderer turns the
     * needle around.
     */
    public static final HullMesh COMPASS_NEEDLE = HullMesh.bake(List.of(
        p(RED, 0, .005, -.025, .012,.008,.05),
        p(WHITE, 0, .005, .025, .012,.008,.05)));

    public static final HullMesh ENGINEERING = HullMesh.bake(List.of(
        p(1, 0, .05, 0, .86,.10,.74),
        p(0, 0, .38, .18, .65,.58,.28),
        p(0, 0, .73, .16, .86,.56,.38),
        p(1, 0, .73, -.045, .79,.48,.028),
        p(WHITE, -.22, .81, -.063, .20,.16,.012),
        p(WHITE,  .05, .81, -.063, .20,.16,.012),
        p(5, .27, .87, -.064, .08,.055,.016),
        p(RED, .27, .74, -.064, .08,.055,.016),
        p(0, 0, .43, -.16, .86,.07,.27),
        p(5, -.23, .48, -.16, .16,.025,.10),
        p(1, .07, .48, -.16, .05,.035,.05),
        p(1, 0, .27, .012, .40,.22,.022),
        p(COPPER, -.34, .19, .12, .05,.26,.05),
        p(COPPER,  .34, .19, .12, .05,.26,.05)));
    /**
     * Two crossed blades at the origin with a hub slightly behind, so the renderer's rotation
     * spins them in place.
     */
    public static final HullMesh FAN = HullMesh.bake(List.of(
        p(0,0,0,0,.26,.035,.012), p(0,0,0,0,.035,.16,.012), p(1,0,0,-.012,.045,.045,.025)));
    public static final HullMesh GAUGE_NEEDLE = HullMesh.bake(List.of(p(RED, 0, .025, 0, .012,.055,.012)));
}

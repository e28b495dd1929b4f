/*
 * Holds baked box meshes for diving equipment, built like CabinMeshes with an identical p helper.
 * MASK, TANKS and FIN are drawn by DivingGearLayer after the head, body and leg part transforms,
 * so their coordinates are in those parts' spaces. The remaining constants are baked the same way
 * at class load.
 */
package com.drabevan.client.render;

import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;

import java.util.List;

public final class DivingMeshes {
    private static FleetModel.Part p(int c, double x, double y, double z,
                          double w, double h, double d) { return new FleetModel.Part(c, x, y, z, w, h, d); }

    /**
     * Four index-1 bars, at x ±.222 and at y -.378 and -.122, frame the index-2 pane between them;
     * the last two parts at x ±.262 run .5 deep along the sides.
     */
    public static final HullMesh MASK = HullMesh.bake(List.of(
        p(1, -.222, -.250, -.278, .040,.240,.045), p(1, .222, -.250, -.278, .040,.240,.045),
        p(1, 0, -.378, -.278, .484,.036,.045), p(1, 0, -.122, -.278, .484,.036,.045),
        p(2, 0, -.250, -.290, .404,.220,.018),
        p(1, 0, -.075, -.300, .120,.090,.130),
        p(0, 0, -.075, -.373, .070,.050,.024),
        p(1, -.262, -.250, 0, .024,.070,.500), p(1, .262, -.250, 0, .024,.070,.500)));
    /**
     * The two index-5 boxes at x ±.145 mirror each other, each with an index-0 box below it at y
     * .030.
     */
    public static final HullMesh TANKS = HullMesh.bake(List.of(
        p(1, 0, .310, .173, .380,.570,.096), p(5, -.145, .320, .300, .190,.520,.190),
        p(5,  .145, .320, .300, .190,.520,.190), p(0, -.145, .030, .300, .080,.060,.080),
        p(0,  .145, .030, .300, .080,.060,.080), p(1, 0, .030, .300, .290,.035,.035),
        p(1, 0, .180, .300, .490,.045,.205), p(1, 0, .470, .300, .490,.045,.205)));
    /**
     * Its parts sit at y .700 to .765, where DivingGearLayer puts the pivot of its swimming sway.
     */
    public static final HullMesh FIN = HullMesh.bake(List.of(
        p(1, 0, .700, -.075, .235,.150,.310), p(5, 0, .765, -.320, .290,.035,.440),
        p(1, 0, .765, -.550, .290,.035,.045), p(1, -.125, .740, -.310, .030,.025,.450),
        p(1,  .125, .740, -.310, .030,.025,.450)));
    public static final HullMesh MANNEQUIN_HEAD = HullMesh.bake(List.of(
        p(1, 0, -.250, 0, .440,.440,.440)));
    public static final HullMesh SUIT_TOP = HullMesh.bake(List.of(
        p(5, 0, .280, 0, .480,.560,.260), p(5, -.300, .250, 0, .120,.460,.240),
        p(5,  .300, .250, 0, .120,.460,.240), p(1, 0, .180, -.142, .060,.320,.025),
        p(1, 0, .510, -.010, .480,.060,.280)));
    public static final HullMesh SUIT_LEGS = HullMesh.bake(List.of(
        p(5, -.130, .910, 0, .220,.700,.240), p(5, .130, .910, 0, .220,.700,.240),
        p(1, -.130, .900, -.140, .170,.200,.035), p(1, .130, .900, -.140, .170,.200,.035)));
    /**
     * The back panel is at z .400 and the sides at x ±.400; the floor, top and a shelf sit at y
     * .040, 1.920 and .200.
     */
    public static final HullMesh LOCKER = HullMesh.bake(List.of(
        p(0, 0, .98, .400, .880,1.960,.080), p(0, -.400, .98, 0, .080,1.960,.800),
        p(0, .400, .98, 0, .080,1.960,.800), p(0, 0, .040, 0, .720,.080,.800),
        p(0, 0, 1.920, 0, .720,.080,.800), p(1, 0, .200, 0, .720,.080,.800),
        p(5, 0, 1.900, -.413, .550,.040,.020), p(3, .300, 1.760, -.413, .055,.100,.020)));
    /**
     * Unlike the centred meshes, every part lies at x .025 or more, from the post at .025 to the
     * one at .775.
     */
    public static final HullMesh DOOR = HullMesh.bake(List.of(
        p(1, .025, .980, 0, .050,1.840,.050), p(1, .775, .980, 0, .050,1.840,.050),
        p(1, .400, .085, 0, .700,.050,.050), p(1, .400, 1.875, 0, .700,.050,.050),
        p(2, .400, .980, 0, .700,1.740,.012), p(0, .690, .980, -.052, .035,.270,.060)));
    public static final HullMesh MONITOR = HullMesh.bake(List.of(
        p(1, 0, .080, 0, .720,.160,.600), p(0, 0, .380, .050, .220,.440,.220),
        p(0, 0, .760, .020, .820,.640,.370), p(1, 0, .760, -.178, .760,.560,.026),
        p(0, 0, .455, -.270, .820,.050,.230), p(5, -.280, .490, -.280, .170,.025,.120),
        p(1,  .280, .490, -.280, .070,.035,.070)));
    /**
     * Same crossed-blade layout as CabinMeshes.FAN, with both blades at the origin and a hub at z
     * .020.
     */
    public static final HullMesh COMPRESSOR = HullMesh.bake(List.of(
        p(0,0,0,0,.200,.060,.025), p(0,0,0,0,.060,.200,.025), p(1,0,0,.020,.040,.040,.050)));
}

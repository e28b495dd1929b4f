/*
 * Draws every moving part of a submarine-style entity on top of its hull, with each animated value
 * interpolated from its previous to its current value using the partial tick. Aircraft get a
 * four-blade main rotor and a tail rotor. Other craft get a five-blade propeller and side
 * thrusters, and variant 7 also gets diving planes, a rudder, hangar doors and six missile-tube
 * doors. Every craft then gets a helm lever tilted by the throttle. Each part is drawn inside its
 * own push and pop, so the caller's pose is unchanged on return.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;
import com.drabevan.fleet.NavalDesign;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

/** All animated machinery: rotors, propellers, thrusters, rudder, planes, doors, missile doors and helm lever. */
public final class NavalMechanisms {

    /**
     * Bakes a mesh made of a single part.
     */
    private static HullMesh box(int mat, double x, double y, double z, double w, double h, double d) {
        return HullMesh.bake(List.of(new FleetModel.Part(mat, x, y, z, w, h, d)));
    }

    /**
     * One rotor blade made of three parts; render draws it four times.
     */
    private static final HullMesh BLADE = HullMesh.bake(List.of(
            new FleetModel.Part(NavalDesign.TRIM, 1.98, 0, .03, 3.35, .045, .24),
            new FleetModel.Part(NavalDesign.TRIM, 0.24, 0, .03, .2, .06, .13),
            new FleetModel.Part(NavalDesign.MARK, 3.52, 0, .03, .25, .05, .25)));
    private static final HullMesh TAIL = box(NavalDesign.TRIM, 0, .43, 0, .09, .85, .13);
    private static final HullMesh PROP = HullMesh.bake(List.of(new FleetModel.Part(NavalDesign.HULL, .18, .57, 0, .3, .85, .1)));
    private static final HullMesh HUB = box(NavalDesign.TRIM, 0, 0, 0, .3, .3, .46);
    private static final HullMesh FIN = box(NavalDesign.TRIM, 0, 0, 0, 7.4, .13, .85);
    private static final HullMesh RUDDER = box(NavalDesign.HULL, 0, .9, 0, .17, 2.2, .82);
    private static final HullMesh HANGAR = box(NavalDesign.HULL, 0, .03, 0, 1.9, .1, 1.4);
    private static final HullMesh TUBE = box(NavalDesign.HULL, 0, .03, 0, .72, .08, .74);
    private static final HullMesh LEVER = HullMesh.bake(List.of(
            new FleetModel.Part(NavalDesign.TRIM, 0, .15, 0, .045, .3, .045),
            new FleetModel.Part(NavalDesign.MARK, 0, .31, 0, .17, .07, .08)));

    public static void render(SubmarineEntity sub, float partial, PoseStack poseStack,
                              MultiBufferSource buffers, int light) {
        // Interpolated propeller angle; it is only used on the non-aircraft path.
        float prop = sub.previousPropellerAngle + (sub.propellerAngle - sub.previousPropellerAngle) * partial;
        if (sub.isAircraft()) {
            float rotor = sub.previousRotor + (sub.rotor - sub.previousRotor) * partial;
            poseStack.m_85836_();
            // Main rotor hub position; the four blades are spread 90 degrees apart about Y.
            poseStack.m_85837_(0.0, 2.43, 0.25);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rotor));
            for (int k = 0; k < 4; k++) {
                poseStack.m_85836_();
                poseStack.m_252781_(Axis.f_252436_.m_252977_(k * 90));
                HullMeshRenderer.renderMesh(BLADE, poseStack, buffers, light, false);
                poseStack.m_85849_();
            }
            poseStack.m_85849_();
            poseStack.m_85836_();
            poseStack.m_85837_(0.3, 1.05, 4.1);
            // The tail rotor spins about X, 1.7 times as fast as the main rotor and in the
            // opposite sense.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-rotor * 1.7f));
            for (int k = 0; k < 4; k++) {
                poseStack.m_85836_();
                poseStack.m_252781_(Axis.f_252529_.m_252977_(k * 90));
                HullMeshRenderer.renderMesh(TAIL, poseStack, buffers, light, false);
                poseStack.m_85849_();
            }
            poseStack.m_85849_();
        } else {
            poseStack.m_85836_();
            poseStack.m_85837_(0, -0.04, sub.model().propellerZ);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(prop));
            // Variant 8 gets a smaller propeller, at 0.68 scale instead of 1.28.
            float s = sub.getVariant() == 8 ? 0.68f : 1.28f;
            poseStack.m_85841_(s, s, s);
            HullMeshRenderer.renderMesh(HUB, poseStack, buffers, light, false);
            // Five blades at 72 degree steps make one full turn around the hub.
            for (int k = 0; k < 5; k++) {
                poseStack.m_85836_();
                poseStack.m_252781_(Axis.f_252403_.m_252977_(k * 72));
                HullMeshRenderer.renderMesh(PROP, poseStack, buffers, light, false);
                poseStack.m_85849_();
            }
            poseStack.m_85849_();

            // There are two sides (-1 for left, +1 for right) and two ends (0 front, 1 rear), so
            // most variants draw four thrusters.
            for (double side : new double[]{-1, 1}) {
                for (int end = 0; end < 2; end++) {
                    // Variant 7 places its thrusters far fore and aft at z = -10.1 and 10.1; other
                    // variants use -0.75 and 1.15.
                    double az = sub.getVariant() == 7 ? (end == 0 ? -10.1 : 10.1)
                            : (end == 0 ? -0.75 : 1.15);
                    double rx = sub.getVariant() == 7 ? (end == 0 ? 2.99 : 3.54) : 1.35;
                    float thruster = end == 0
                            ? sub.previousFrontThruster + (sub.frontThruster - sub.previousFrontThruster) * partial
                            : sub.previousRearThruster + (sub.rearThruster - sub.previousRearThruster) * partial;
                    // Variant 8 skips the rear pair and moves the front pair to z = 0.2, giving
                    // two thrusters in all.
                    if (sub.getVariant() == 8 && end == 1) continue;
                    if (sub.getVariant() == 8) az = 0.2;
                    poseStack.m_85836_();
                    poseStack.m_85837_(side * rx,
                            sub.getVariant() == 7 ? -0.42 : -0.15, az);
                    // Each thruster pitches about X by its end's interpolated angle, then is
                    // shrunk to 0.28 scale.
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(thruster));
                    poseStack.m_85841_(0.28f, 0.28f, 0.28f);
                    for (int k = 0; k < 4; k++) {
                        poseStack.m_85836_();
                        poseStack.m_252781_(Axis.f_252529_.m_252977_(k * 90));
                        HullMeshRenderer.renderMesh(TAIL, poseStack, buffers, light, false);
                        poseStack.m_85849_();
                    }
                    poseStack.m_85849_();
                }
            }

            // Only variant 7 draws the stern control surfaces and the deck doors.
            if (sub.getVariant() == 7) {
                poseStack.m_85836_();
                poseStack.m_85837_(0, -0.12, 14.6);
                // The diving planes pitch about X at the stern, at z = 14.6.
                poseStack.m_252781_(Axis.f_252529_.m_252977_(
                        sub.previousPlanes + (sub.planes - sub.previousPlanes) * partial));
                HullMeshRenderer.renderMesh(FIN, poseStack, buffers, light, false);
                poseStack.m_85849_();

                poseStack.m_85836_();
                poseStack.m_85837_(0, 0, 14.6);
                // The rudder yaws about Y at the same stern position.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(
                        sub.previousRudder + (sub.rudder - sub.previousRudder) * partial));
                HullMeshRenderer.renderMesh(RUDDER, poseStack, buffers, light, false);
                poseStack.m_85849_();

                float door = sub.bayDoorPrevious + (sub.bayDoor - sub.bayDoorPrevious) * partial;
                for (double side : new double[]{-1, 1}) {
                    poseStack.m_85836_();
                    poseStack.m_85837_(side * 1.96, 2.14, 1.65);
                    // Each door swings about its outer hinge at x = ±1.96; at door = 1 the left
                    // door turns +85 degrees and the right door -85, so they open in mirror image.
                    poseStack.m_252781_(Axis.f_252403_.m_252977_((float) (-side * door * 85.0)));
                    // The shift back toward the centreline puts the panel inboard of its hinge, so
                    // it pivots on its edge.
                    poseStack.m_85837_(-side * 0.95, 0, 0);
                    HullMeshRenderer.renderMesh(HANGAR, poseStack, buffers, light, false);
                    poseStack.m_85849_();
                }

                float missileDoor = sub.missileDoorPrevious + (sub.missileDoor - sub.missileDoorPrevious) * partial;
                // Two columns of three give six missile tubes.
                for (double mx : new double[]{-1.3, 1.3}) {
                    for (double mz : new double[]{-9.25, -7.95, -6.65}) {
                        poseStack.m_85836_();
                        // Each hinge sits 0.38 to the right of the tube; translating back by the
                        // same amount makes the lid pivot on that edge, up to 88 degrees at
                        // missileDoor = 1.
                        poseStack.m_85837_(mx + 0.38, 2.135, mz);
                        poseStack.m_252781_(Axis.f_252403_.m_252977_(-missileDoor * 88.0f));
                        poseStack.m_85837_(-0.38, 0, 0);
                        HullMeshRenderer.renderMesh(TUBE, poseStack, buffers, light, false);
                        poseStack.m_85849_();
                    }
                }
            }
        }

        poseStack.m_85836_();
        // The lever sits beside the pilot seat and is raised by helmOffset; this runs for every
        // variant, aircraft included.
        poseStack.m_85837_(-0.58, -0.36 + sub.helmOffset(), sub.model().pilotZ - 0.57);
        // The lever pitches about X by the interpolated throttle value.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(
                sub.previousThrottle + (sub.throttle - sub.previousThrottle) * partial));
        HullMeshRenderer.renderMesh(LEVER, poseStack, buffers, light, false);
        poseStack.m_85849_();
    }

}

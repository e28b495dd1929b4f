package com.drabevan.fleet;

import java.util.List;

public final class VehicleFittings {
    private static List<FleetModel.Part> plate(int frame) {
        return List.of(
            new FleetModel.Part(frame, 0, 0, 0, .80, .07, .80),
            new FleetModel.Part(CockpitFittings.BRASS, 0, .055, 0, .075, .075, .075));
    }
    public static final List<FleetModel.Part> HATCH_CLASSIC = plate(FleetModel.IRON);
    public static final List<FleetModel.Part> HATCH_NAVAL = plate(NavalDesign.HULL);
    // Handwheel: a stem, a center cross and a square rim.
    public static final List<FleetModel.Part> HATCH_WHEEL = List.of(
        new FleetModel.Part(CockpitFittings.BRASS, 0, .105, 0, .055, .15, .055),
        new FleetModel.Part(CockpitFittings.BRASS, 0, .180, 0, .31, .04, .035),
        new FleetModel.Part(CockpitFittings.BRASS, 0, .180, 0, .035, .04, .31),
        new FleetModel.Part(CockpitFittings.BRASS, -.15, .180, 0, .035, .04, .31),
        new FleetModel.Part(CockpitFittings.BRASS, .15, .180, 0, .035, .04, .31),
        new FleetModel.Part(CockpitFittings.BRASS, 0, .180, -.15, .27, .04, .035),
        new FleetModel.Part(CockpitFittings.BRASS, 0, .180, .15, .27, .04, .035));

    /** Hatch opening angle in degrees, eased in and out after the first 15 percent of the amount. */
    public static float hatchLift(float amount) {
        // Stays 0 until amount reaches 0.15, then smoothsteps to 82 degrees at amount 1. For
        // example, amount 0.575 gives u = 0.5 and 41 degrees.
        float u = Math.max(0, Math.min(1, (amount - .15f) / .85f));
        return u * u * (3 - 2 * u) * 82;
    }
    /** Wheel rotation in degrees: an eased quarter turn over the first 18 percent of the amount. */
    public static float wheelTurn(float amount) {
        // Reaches its full 90 degrees at amount 0.18. Amount 0.09 gives u = 0.5 and 45 degrees.
        float u = Math.max(0, Math.min(1, amount / .18f));
        return u * u * (3 - 2 * u) * 90;
    }

    /** Door hinge position within the block. */
    public static double doorPivotX(boolean right) { return right ? .90625 : .09375; }
    public static double doorPivotZ() { return .90625; }
}

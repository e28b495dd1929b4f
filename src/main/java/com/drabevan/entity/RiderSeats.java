/*
 * Turns a rider index into a world seat point by rotating a fixed forward and sideways offset by
 * the sub's yaw and raising it 0.85 above the given position.
 */
package com.drabevan.entity;

/** Seat positions of a sub's riders in world space. */
public final class RiderSeats {
    private RiderSeats() {}

    public static double[] position(int index, double x, double y, double z, float yaw) {
        double rad = Math.toRadians(yaw);
        double fwd = index == 0 ? 3.3D : index <= 2 ? 1.5D : -1.5D;
        // Index 0 sits centred at the front; odd indexes take one side and even ones the other, so
        // index 3 gets fwd -1.5 and side -0.996.
        double side = index == 0 ? 0.0D : (index & 1) == 1 ? -0.996D : 0.996D;
        return new double[]{x - Math.sin(rad) * fwd - Math.cos(rad) * side, y + 0.85D,
                            z + Math.cos(rad) * fwd - Math.sin(rad) * side};
    }
}

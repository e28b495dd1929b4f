// A stand-in for Minecraft's Mth, written for this project.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int m_14107_(double v) { return floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static int m_14045_(int v, int lo, int hi) { return clamp(v, lo, hi); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14036_(float v, float lo, float hi) { return clamp(v, lo, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double m_14008_(double v, double lo, double hi) { return clamp(v, lo, hi); }
    public static float wrapDegrees(float d) { float w = d % 360f; if (w >= 180f) w -= 360f; if (w < -180f) w += 360f; return w; }
    public static float m_14177_(float d) { return wrapDegrees(d); }
    public static double wrapDegrees(double d) { double w = d % 360d; if (w >= 180d) w -= 360d; if (w < -180d) w += 360d; return w; }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return lerp(t, a, b); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return lerp(t, a, b); }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static float m_14189_(float t, float a, float b) { return rotLerp(t, a, b); }
    /**
     * This stub uses the exact Math.sin and Math.cos, unlike Minecraft's Mth, which reads sine and
     * cosine from a precomputed table, so results can differ in the last digits.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static int abs(int v) { return Math.abs(v); }
    public static float abs(float v) { return Math.abs(v); }
    public static double square(double v) { return v * v; }
    /**
     * This stub uses the exact Math.atan2, whereas Minecraft's Mth.atan2 computes an approximation
     * of its own.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static double m_14136_(double y, double x) { return atan2(y, x); }
    private Mth() {}
}

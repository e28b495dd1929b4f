// A stand-in for Minecraft's RandomSource, written for this project: a source of random numbers,
// here on java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();
    default double m_188500_() { return nextDouble(); }
    int nextInt(int bound);
    float nextFloat();
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) { Random r = new Random(seed); return new RandomSource() {
        @Override public double nextDouble() { return r.nextDouble(); }
        @Override public int nextInt(int bound) { return r.nextInt(bound); }
        @Override public float nextFloat() { return r.nextFloat(); }
    }; }
}

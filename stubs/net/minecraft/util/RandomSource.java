// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers four methods; Minecraft's also has nextLong, setSeed and fork, among others.
 */
public interface RandomSource {
    boolean nextBoolean();
    int nextInt(int bound);
    double nextDouble();
    float nextFloat();

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public boolean nextBoolean() { return r.nextBoolean(); }
            @Override public int nextInt(int bound) { return r.nextInt(bound); }
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public float nextFloat() { return r.nextFloat(); }
        };
    }
}

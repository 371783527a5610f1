// Stand-in for Minecraft 1.20.1's RandomSource over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }

    public float m_188501_() { return random.nextFloat(); }
    public long m_188505_() { return random.nextLong(); }
}

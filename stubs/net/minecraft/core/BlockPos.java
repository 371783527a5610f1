// Stand-in for Minecraft 1.20.1's BlockPos (plain working version for this project's build and tests).
package net.minecraft.core;


public class BlockPos {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /**
     * Always returns a new copy here; in the game, an immutable position returns itself.
     */
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }

    public double m_123331_(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position in the box; like the game, one mutable position is reused for all of them. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return () -> new java.util.Iterator<>() {
            final BlockPos cur = new BlockPos(0, 0, 0);
            final int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
            final int sx = Math.abs(a.x - b.x) + 1, sy = Math.abs(a.y - b.y) + 1, sz = Math.abs(a.z - b.z) + 1;
            int i = 0;

            public boolean hasNext() { return i < sx * sy * sz; }

            public BlockPos next() {
                cur.x = x0 + i % sx;
                cur.y = y0 + (i / sx) % sy;
                cur.z = z0 + i / (sx * sy);
                i++;
                return cur;
            }
        };
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{" + x + ", " + y + ", " + z + "}"; }
}

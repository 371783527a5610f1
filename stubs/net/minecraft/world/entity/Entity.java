// Stand-in for Minecraft 1.20.1's Entity (plain working version for this project's build and tests).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Holds id, position and two tick counters; m_6084_ is always true here, while the game's isAlive
 * turns false once the entity is removed.
 */
public abstract class Entity {
    private static int nextId = 1;
    protected int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected final Level level;
    private double x, y, z;
    public int f_19802_;
    public int f_19797_;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level) { this.level = level; }

    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6084_() { return true; }

    /** tick: the tick count moves and invulnerability wears off. */
    public void m_8119_() {
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
    }

    public CompoundTag getPersistentData() { return persistentData; }
}

// Stand-in for Minecraft 1.20.1's numeric NBT tags (byte, int, long, float, double) in one plain class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One class for every numeric kind, an unchecked id choosing which; the game has one class per
 * kind.
 */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    public NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public Number m_7740_() { return value; }

    @Override public byte m_7060_() { return id; }

    @Override public Tag m_6426_() { return this; }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value.toString(); }
}

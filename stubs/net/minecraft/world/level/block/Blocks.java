// Stand-in for Minecraft 1.20.1's Blocks: the plain blocks the tests place.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block();
    public static final Block f_50069_ = new Block();
}

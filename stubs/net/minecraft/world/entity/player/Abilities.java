// Stand-in for Minecraft 1.20.1's Abilities.
package net.minecraft.world.entity.player;

/**
 * Keeps only two flags and the flying speed.
 */
public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
    private float flyingSpeed = 0.05F;

    public float m_35942_() { return flyingSpeed; }
    public void m_35943_(float speed) { flyingSpeed = speed; }
}

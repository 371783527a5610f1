// Stand-in for Minecraft 1.20.1's LivingEntity: health, hands and the vanilla invulnerability rule of hurt.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};

    protected LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = health; }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    /** hurt: refused while invulnerable for more than 10 ticks; a hit takes health and sets it to 20. */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Any hit is refused here while above 10, but the game still lets a stronger hit deal the
        // difference.
        if (!m_6084_() || f_19802_ > 10) return false;
        health -= amount;
        f_19802_ = 20;
        return true;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
}

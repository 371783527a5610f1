// Stand-in for Minecraft 1.20.1's SoundEvents: the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12013_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.beacon.activate"));
}

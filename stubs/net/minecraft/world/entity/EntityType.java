// Stand-in for Minecraft 1.20.1's EntityType: only the player type is used.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>("player");
    private final String name;

    private EntityType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}

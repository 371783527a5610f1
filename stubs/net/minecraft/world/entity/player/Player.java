// Stand-in for Minecraft 1.20.1's Player (plain working version for this project's build and tests).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * m_7500_ and m_5833_ read the public gameMode field here; in the game they are abstract and
 * answered by the client or server player.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /** Stand-in: the game mode, and the messages and display-name refreshes the player got. */
    public GameType gameMode = GameType.SURVIVAL;
    public final List<Component> messages = new ArrayList<>();
    public int displayNameRefreshes;

    protected Player(Level level, String name, Inventory shared) {
        super(level);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventory = shared == null ? new Inventory(this) : new Inventory(this, shared);
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
        level.m_7967_(this);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() {}
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /**
     * Spawns the drop at the feet with no motion and accepts an empty stack, while the game's drop
     * returns null for an empty stack and throws from eye height.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(drop);
        return drop;
    }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void refreshDisplayName() { displayNameRefreshes++; }

    /** closeContainer: the open menu is removed and the inventory menu is open again. */
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}

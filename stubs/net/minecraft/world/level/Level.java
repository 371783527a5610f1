// Stand-in for Minecraft 1.20.1's Level: blocks, block entities, entities, recipes and game time in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks, block entities and entities live in plain maps and a list; game time only moves when
 * tick is called.
 */
public abstract class Level {
    public final boolean f_46443_;
    /**
     * Every level's random source is built with seed 0, while the game seeds it randomly.
     */
    public final RandomSource f_46441_ = new RandomSource(0L);
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final RecipeManager recipes;
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    /** Stand-in records of what was played and spawned. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    protected Level(boolean clientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities,
                    RecipeManager recipes) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.recipes = recipes;
    }

    protected Level(boolean clientSide) {
        this(clientSide, new LinkedHashMap<>(), new LinkedHashMap<>(), new RecipeManager());
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Stand-in: the maps a client view of this level shares. */
    public Map<BlockPos, BlockState> blocksView() { return blocks; }
    public Map<BlockPos, BlockEntity> blockEntitiesView() { return blockEntities; }

    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * Flags are ignored and the result is always true, while the game returns false when the
     * position is out of range or the state is unchanged.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old != state) old.m_60734_().m_6810_(old, this, pos, state, false);
        blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) {
            be.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
            be.m_142339_(this);
            blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    @Nullable public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public abstract List<? extends Player> m_6907_();

    @Nullable public Player m_46003_(java.util.UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return f_46441_; }
    public RecipeManager m_7465_() { return recipes; }

    /**
     * Sounds and particles are only recorded here, not played or sent.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    /** Stand-in for one game tick: the clock moves and ticking block entities tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = be.m_58900_();
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntityTicker ticker = eb.m_142354_(this, state);
                if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
    }
}

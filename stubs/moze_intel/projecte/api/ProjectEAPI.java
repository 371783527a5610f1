// Stand-in for ProjectE's ProjectEAPI with its transmutation and EMC proxies (plain working version for this project's build and tests).
package moze_intel.projecte.api;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class ProjectEAPI {
    private static final TransmutationProxy TRANSMUTATION = new TransmutationProxy();
    private static final EMCProxy EMC = new EMCProxy();

    private ProjectEAPI() {
    }

    public static TransmutationProxy getTransmutationProxy() {
        return TRANSMUTATION;
    }

    public static EMCProxy getEMCProxy() {
        return EMC;
    }

    public static final class TransmutationProxy {
        private final Map<UUID, Knowledge> knowledge = new HashMap<>();

        /** Each player's knowledge, created (empty, 0 EMC) on first request. */
        public synchronized IKnowledgeProvider getKnowledgeProviderFor(UUID player) {
            return knowledge.computeIfAbsent(player, id -> new Knowledge());
        }
    }

    public static final class EMCProxy {
        private final Map<Item, Long> values = new HashMap<>();

        public long getValue(ItemStack stack) {
            return stack.m_41619_() ? 0 : values.getOrDefault(stack.m_41720_(), 0L);
        }

        /** Stand-in: sets an item's EMC value (ProjectE reads them from its EMC mapping). */
        public void setValue(ItemLike item, long emc) {
            values.put(item.m_5456_(), emc);
        }
    }

    public static final class Knowledge implements IKnowledgeProvider {
        private final Set<Item> known = new HashSet<>();
        private BigInteger emc = BigInteger.ZERO;
        /** Stand-in: how many times the EMC was sent to the player. */
        public int syncs;

        @Override
        public boolean hasKnowledge(ItemStack stack) {
            return !stack.m_41619_() && known.contains(stack.m_41720_());
        }

        @Override
        public boolean addKnowledge(ItemStack stack) {
            return !stack.m_41619_() && known.add(stack.m_41720_());
        }

        @Override
        public BigInteger getEmc() {
            return emc;
        }

        @Override
        public void setEmc(BigInteger emc) {
            this.emc = emc.max(BigInteger.ZERO);
        }

        @Override
        public void syncEmc(ServerPlayer player) {
            // This only counts the call; ProjectE sends the player's EMC to their client here.
            syncs++;
        }
    }
}

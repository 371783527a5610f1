// Stand-in for ProjectE's IKnowledgeProvider (plain working version for this project's build and tests).
package moze_intel.projecte.api.capabilities;

import java.math.BigInteger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface IKnowledgeProvider {
    boolean hasKnowledge(ItemStack stack);

    /** Stand-in signature (ProjectE takes an ItemInfo): learns the stack's item. */
    boolean addKnowledge(ItemStack stack);

    BigInteger getEmc();

    void setEmc(BigInteger emc);

    void syncEmc(ServerPlayer player);
}

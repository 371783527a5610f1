// Stand-in for an AE2 ME network's storage: a plain in-memory MEStorage (plain working version for this project's build and tests).
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryStorage implements MEStorage {
    private final Map<AEKey, Long> stored = new LinkedHashMap<>();

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // Takes the whole amount with no capacity limit, whereas a real AE2 network's storage can
        // accept less than asked when it is full.
        if (what == null || amount <= 0) return 0;
        if (mode == Actionable.MODULATE) stored.merge(what, amount, Long::sum);
        return amount;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long have = stored.getOrDefault(what, 0L);
        long taken = Math.min(have, Math.max(0, amount));
        if (mode == Actionable.MODULATE && taken > 0) {
            if (taken == have) stored.remove(what); else stored.put(what, have - taken);
        }
        return taken;
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        stored.forEach(out::add);
    }
}

// Stand-in for Forge 1.20.1's ModList: which mods are loaded (settable here, since no other mod is present).
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(
            List.of("minecraft", "forge", "dream_sakura", "goety", "curios", "jei", "eca"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modid) { return loaded.contains(modid); }

    /** Stand-in: the loaded mod ids, and a switch for a test or the example. */
    public Set<String> mods() { return loaded; }

    public void setLoaded(String modid, boolean isLoaded) {
        if (isLoaded) loaded.add(modid);
        else loaded.remove(modid);
    }
}

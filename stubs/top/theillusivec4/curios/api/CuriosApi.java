// Stand-in for Curios' CuriosApi (plain working version for this project's build and tests).
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {
    private static final Map<LivingEntity, LazyOptional<ICuriosItemHandler>> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    /** Created on first request and kept; the integrated client's player sees its server player's curios, as Curios syncs them. */
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        LivingEntity owner = entity instanceof LocalPlayer local ? local.server : entity;
        return INVENTORIES.computeIfAbsent(owner, e -> LazyOptional.of(() -> new CuriosInventory(e)));
    }
}

// Stand-in for Curios' curios inventory capability, slots read from the mods' data packs (plain working version for this project's build and tests).
package top.theillusivec4.curios.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosInventory implements ICuriosItemHandler {
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity entity) {
        // Only players get slots here, unlike Curios, whose entity files can give slots to any
        // living entity.
        if (!(entity instanceof Player)) return;
        for (String mod : ModList.get().mods()) {
            // Only a file named player.json on the class path is read, unlike Curios, which loads
            // every entities file from the data packs on reload.
            JsonObject file = read("data/" + mod + "/curios/entities/player.json");
            if (file == null || !file.has("entities") || !file.has("slots")) continue;
            boolean forPlayer = false;
            for (JsonElement e : file.getAsJsonArray("entities")) {
                forPlayer |= e.getAsString().equals("player") || e.getAsString().equals("minecraft:player");
            }
            if (!forPlayer) continue;
            for (JsonElement s : file.getAsJsonArray("slots")) {
                String slot = s.getAsString();
                if (!curios.containsKey(slot)) {
                    IDynamicStackHandler stacks = new DynamicStackHandler(slotSize(slot));
                    curios.put(slot, () -> stacks);
                }
            }
        }
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return curios;
    }

    private static int slotSize(String slot) {
        for (String mod : ModList.get().mods()) {
            JsonObject def = read("data/" + mod + "/curios/slots/" + slot + ".json");
            if (def != null && def.has("size")) return def.get("size").getAsInt();
        }
        return 1;
    }

    private static JsonObject read(String path) {
        try (InputStream in = CuriosInventory.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("bad curios data " + path, e);
        }
    }

    public static final class DynamicStackHandler extends ItemStackHandler implements IDynamicStackHandler {
        public DynamicStackHandler(int size) {
            super(size);
        }
    }
}

// Stand-in for Minecraft 1.20.1's Language: en_us from each loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public class Language {
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Builds a fresh instance on each call, rereading every mod's en_us.json; the game returns one
     * shared loaded instance.
     */
    public static Language m_128107_() {
        Language lang = new Language();
        for (String mod : ModList.get().mods()) {
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet()) {
                    lang.entries.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return lang;
    }

    public String m_6834_(String key) { return entries.getOrDefault(key, key); }
}

// Stand-in for Minecraft's Language: reads the assets/<namespace>/lang/en_us.json files on the classpath, for every
// namespace that registered items.
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    @SuppressWarnings("unchecked")
    private Language() throws IOException {
        for (String namespace : BuiltInRegistries.ITEM.keySet().stream().map(ResourceLocation::getNamespace).distinct().toList()) {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    entries.putAll(new Gson().fromJson(reader, Map.class));
                }
            }
        }
    }

    public static synchronized Language getInstance() {
        try {
            // Built once on first use, so namespaces whose items are registered later are not
            // read; the game reloads its language on resource reload.
            return instance != null ? instance : (instance = new Language());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An unknown key reads as itself, as in the game. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}

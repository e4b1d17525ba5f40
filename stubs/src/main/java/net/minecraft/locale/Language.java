// Stand-in for Minecraft's Language: reads every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() throws Exception {
        ClassLoader loader = Language.class.getClassLoader();
        for (URL root : Collections.list(loader.getResources("assets"))) {
            if (root.getProtocol().equals("jar")) {
                ((JarURLConnection) root.openConnection()).getJarFile().stream().filter(e -> e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                    .forEach(e -> read(loader.getResource(e.getName())));
            } else {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path p : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) read(p.toUri().toURL());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void read(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            entries.putAll(new Gson().fromJson(reader, Map.class));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }

    public static synchronized Language getInstance() {
        try {
            return instance != null ? instance : (instance = new Language());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unknown key reads as itself, as in the game. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}

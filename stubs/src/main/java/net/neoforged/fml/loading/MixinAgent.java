// Part of the stand-in host: stands in for NeoForge's mixin loading, applying the configs of META-INF/neoforge.mods.toml.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;
import org.objectweb.asm.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;

public final class MixinAgent {
    static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> SKIPPED = List.of("java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/", "net/neoforged/fml/loading/Mixin");
    private MixinAgent() {}

    /** Every ERROR/FATAL that Mixin logged and every failed transformation, in order. */
    public static List<String> errors() {
        synchronized (ERRORS) { return List.copyOf(ERRORS); }
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is always client here, whereas NeoForge's launcher sets it from the
        // distribution being run.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        define.setAccessible(true);
        Set<String> generated = Collections.synchronizedSet(new HashSet<>());
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || redefined != null || name == null || skipped(name)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    if (out == null || out == bytes) return null;
                    // Classes that Mixin generates (a @Unique nested class of a mixin) are in no jar: define them here.
                    ClassReader reader = new ClassReader(out);
                    char[] buffer = new char[reader.getMaxStringLength()];
                    for (int i = 1; i < reader.getItemCount(); i++) {
                        int offset = reader.getItem(i);
                        if (offset == 0 || reader.readByte(offset - 1) != 7) continue; // 7: CONSTANT_Class
                        String ref = reader.readUTF8(offset, buffer), dotted = ref.replace('/', '.');
                        if (ref.startsWith("[") || skipped(ref) || loader.getResource(ref + ".class") != null) continue;
                        byte[] made = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
                        if (made != null && generated.add(ref)) define.invoke(loader, dotted, made, 0, made.length);
                    }
                    return out;
                } catch (Throwable t) {
                    ERRORS.add("transforming " + name + ": " + t);
                    System.err.println("[MixinAgent] transforming " + name + " failed:");
                    t.printStackTrace();
                    return new byte[4]; // not a class file: the use site fails with ClassFormatError
                }
            }
        });
    }

    private static boolean skipped(String name) { return SKIPPED.stream().anyMatch(name::startsWith); }

    /** The config values under [[mixins]] tables of every META-INF/neoforge.mods.toml. */
    private static List<String> configs() throws Exception {
        List<String> configs = new ArrayList<>();
        Pattern config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                boolean mixins = false;
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::strip).toList()) {
                    if (line.startsWith("[")) mixins = line.replace(" ", "").equals("[[mixins]]");
                    Matcher m = config.matcher(line);
                    if (mixins && m.lookingAt()) configs.add(m.group(1));
                }
            }
        }
        return configs;
    }
}

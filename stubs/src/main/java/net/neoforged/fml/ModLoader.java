// Part of the stand-in host: stands in for FML's mod loading. Finds the @Mod and MOD-bus @EventBusSubscriber classes
// from class files (mixins are never loaded), builds the mod and posts the loading events in NeoForge's order,
// client setup and model baking included.
package net.neoforged.fml;

import com.google.gson.*;
import com.jaquadro.minecraft.storagedrawers.*;
import com.jaquadro.minecraft.storagedrawers.client.model.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.registries.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public final class ModLoader {
    private static ModContainer container;
    private static Map<ModelResourceLocation, BakedModel> bakedModels;
    private ModLoader() {}

    /** Loads the mod of the mods.toml on the classpath, once per JVM, and returns its container. */
    public static synchronized ModContainer load() throws Exception {
        if (container != null) return container;
        IEventBus modBus = BusBuilder.builder().build();
        new StorageDrawers(modBus);
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        modId.find();
        ModContainer mod = new ModContainer(modId.group(1));
        String modClass = null;
        List<String> subscribers = new ArrayList<>(), mixinTargets = new ArrayList<>();
        for (byte[] bytes : classFiles(toml)) {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
            if (node.invisibleAnnotations != null && node.invisibleAnnotations.get(0).desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                ((List<?>) value(node.invisibleAnnotations.get(0), "value")).forEach(target -> mixinTargets.add(((Type) target).getClassName()));
            for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && mod.getModId().equals(value(annotation, "value"))) {
                    modClass = node.name.replace('/', '.');
                } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")
                        && value(annotation, "bus") instanceof String[] bus && bus[1].equals("MOD")) { subscribers.add(node.name.replace('/', '.')); }
            }
        }
        Class.forName(modClass).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, mod);
        for (String subscriber : subscribers) modBus.register(Class.forName(subscriber));
        List.of(new RegisterEvent(Registries.DATA_COMPONENT_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE), new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK),
            new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM), new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE),
            new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB)).forEach(modBus::post);
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        capabilities.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (chest, side) -> chest.items);
        modBus.post(capabilities);
        modBus.post(new FMLClientSetupEvent()).runQueuedWork();
        bakedModels = modBus.post(new ModelEvent.ModifyBakingResult(plainModels())).getModels();
        // Every mixin target is loaded now, as the game loads them, so that a mixin that does not apply stops the load.
        for (String target : mixinTargets) Class.forName(target);
        if (!MixinAgent.errors().isEmpty()) throw new IllegalStateException("Mixin failed: " + MixinAgent.errors());
        return container = mod;
    }

    /** The baking result after ModelEvent.ModifyBakingResult. */
    public static Map<ModelResourceLocation, BakedModel> bakedModels() { return bakedModels; }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    /** The class files beside the mods.toml, in the mod's class folder. */
    private static List<byte[]> classFiles(URL toml) throws Exception {
        List<byte[]> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(file));
        }
        return classes;
    }

    /** What the game bakes: a plain model for each variant of a block's blockstate file, each item's inventory
     * model, and the drawer models Storage Drawers asks for. */
    @SuppressWarnings("unchecked")
    private static Map<ModelResourceLocation, BakedModel> plainModels() throws Exception {
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        Consumer<ModelResourceLocation> add = id -> models.put(id, new BakedModel() {});
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            URL blockstate = ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/blockstates/" + id.getPath() + ".json");
            if (blockstate == null) continue;
            try (Reader reader = new InputStreamReader(blockstate.openStream(), StandardCharsets.UTF_8)) {
                ((Map<String, ?>) new Gson().fromJson(reader, Map.class).get("variants")).keySet().forEach(v -> add.accept(new ModelResourceLocation(id, v)));
            }
        }
        BuiltInRegistries.ITEM.keySet().forEach(id -> add.accept(new ModelResourceLocation(id, "inventory")));
        DrawerModelStore.getModelLocations().forEach(add);
        return models;
    }
}

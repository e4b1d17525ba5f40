// Stand-in for Storage Drawers' DrawerModelStore: drawer models kept from the baking result.
package com.jaquadro.minecraft.storagedrawers.client.model;

import java.util.*;
import java.util.stream.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.resources.*;

public final class DrawerModelStore {
    /** The material slots of the framed controller IO model. */
    public static final List<String> FramedControllerIOMaterials = List.of("side", "trim", "front");
    private static final Map<ModelResourceLocation, BakedModel> MODELS = new HashMap<>();

    public static List<ModelResourceLocation> getModelLocations() {
        return Stream.of("full_drawers_lock", "full_drawers_void", "full_drawers_indicator")
            .map(path -> new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("storagedrawers", path), "standalone")).toList();
    }

    public static void tryAddModel(ModelResourceLocation location, BakedModel model) { if (model != null) MODELS.put(location, model); }
    public static BakedModel getModel(ModelResourceLocation location) { return MODELS.get(location); }
    private DrawerModelStore() {}
}

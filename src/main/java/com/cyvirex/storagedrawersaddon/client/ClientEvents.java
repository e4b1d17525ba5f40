/*
 * Client-side mod-bus hooks that run only on the physical client. During client setup they
 * register an item property on the upgrade ring, valued from the ring's first stored upgrade.
 * After model baking they pass the baked drawer models to the Storage Drawers model store, then
 * wrap the addon's inventory connector block and item models in a framed material decorator.
 */
package com.cyvirex.storagedrawersaddon.client;

import com.jaquadro.minecraft.storagedrawers.block.tile.modelprops.FramedModelProperties;
import com.jaquadro.minecraft.storagedrawers.client.model.DrawerModelStore;
import com.jaquadro.minecraft.storagedrawers.client.model.PlatformDecoratedModel;
import com.jaquadro.minecraft.storagedrawers.client.model.decorator.MaterialModelDecorator;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;
import com.cyvirex.storagedrawersaddon.registry.ModItems;

import java.util.Map;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * 客户端事件集合。
 */
@EventBusSubscriber(modid = "storagedrawersaddon", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Property id read by the ring's item model overrides; its value is supplied by the function
     * registered in onClientSetup.
     */
    private static final ResourceLocation UPGRADE_PROPERTY = ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", "upgrade");

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, since setup events run in
        // parallel. The value is the visual index divided by 100: a ring whose first content is
        // the copper storage upgrade (index 2) reports 0.02, and an empty ring reports 0.
        event.enqueueWork(() -> ItemProperties.register(ModItems.UPGRADE_RING.get(), UPGRADE_PROPERTY,
                (stack, level, entity, seed) -> UpgradeRingItem.getVisualIndex(stack) / 100.0F));
    }

    @SubscribeEvent
    public static void onModifyBakingResult(final ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        // Each location the store lists is passed with whatever the map holds for it, null
        // included, so the store handles models that were not baked.
        DrawerModelStore.getModelLocations().forEach(id -> DrawerModelStore.tryAddModel(id, models.get(id)));

        // The plain and framed connectors get the same decoration, and a path with no baked models
        // is left as it is.
        replaceInventoryConnectorModel(models, "inventory_connector");
        replaceInventoryConnectorModel(models, "framed_inventory_connector");
    }

    private static void replaceInventoryConnectorModel(Map<ModelResourceLocation, BakedModel> models, String path) {
        // One blockstate variant per horizontal facing, such as facing=north. Existing entries are
        // replaced in place, and variants absent from the map are skipped rather than added.
        for (Direction face : Direction.Plane.HORIZONTAL) {
            ModelResourceLocation modelId = new ModelResourceLocation(
                    ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path),
                    "facing=" + face.getSerializedName());
            BakedModel model = models.get(modelId);
            if (model != null) {
                models.put(modelId, new PlatformDecoratedModel(model,
                        new MaterialModelDecorator.Single(DrawerModelStore.FramedControllerIOMaterials, true),
                        FramedModelProperties.INSTANCE));
            }
        }

        // The item form uses the separate inventory variant, so it is wrapped on its own in the
        // same way.
        ModelResourceLocation inventoryModelId = new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path),
                "inventory");
        BakedModel inventoryModel = models.get(inventoryModelId);
        if (inventoryModel != null) {
            models.put(inventoryModelId, new PlatformDecoratedModel(inventoryModel,
                    new MaterialModelDecorator.Single(DrawerModelStore.FramedControllerIOMaterials, true),
                    FramedModelProperties.INSTANCE));
        }
    }
}

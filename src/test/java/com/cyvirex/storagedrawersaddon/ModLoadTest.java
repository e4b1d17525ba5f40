package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.registry.*;

import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.*;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path);
    }

    @Test
    void theModLoadsAndRegistersEverything() throws Exception {
        ModContainer container = ModLoader.load();

        for (String item : List.of("upgrade_ring", "lava_generator_upgrade", "puller_upgrade", "pusher_upgrade",
                "obsidian_generator_upgrade", "inventory_connector", "framed_inventory_connector"))
            assertNotNull(BuiltInRegistries.ITEM.get(id(item)), item);
        assertSame(ModBlocks.INVENTORY_CONNECTOR.get(), BuiltInRegistries.BLOCK.get(id("inventory_connector")));
        assertSame(ModBlocks.FRAMED_INVENTORY_CONNECTOR.get(), BuiltInRegistries.BLOCK.get(id("framed_inventory_connector")));
        var type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("inventory_connector"));
        assertTrue(type.isValid(ModBlocks.INVENTORY_CONNECTOR.get().defaultBlockState()));
        assertTrue(type.isValid(ModBlocks.FRAMED_INVENTORY_CONNECTOR.get().defaultBlockState()));
        assertSame(ModBlockEntities.INVENTORY_CONNECTOR.get(), type);
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("upgrade_direction")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main")));
        assertSame(StorageDrawersAddonConfig.SERVER_SPEC, container.getConfig(ModConfig.Type.SERVER));
        ItemStack ring = new ItemStack(BuiltInRegistries.ITEM.get(id("upgrade_ring")));
        assertEquals(0F, ItemProperties.getProperty(ring, id("upgrade")).unclampedCall(ring, null, null, 0));
    }
}

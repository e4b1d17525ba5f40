/*
 * Loads the mod and checks, through the built-in registries, that the connector block entity type,
 * the upgrade direction data component and the main creative tab are registered under the mod's
 * namespace, and that the server config spec is attached to the container.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.registry.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path);
    }

    @Test
    void theModLoadsAndRegistersEverything() throws Exception {
        var container = ModLoader.load();
        var type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("inventory_connector"));
        assertSame(ModBlockEntities.INVENTORY_CONNECTOR.get(), type);
        for (String block : new String[] {"inventory_connector", "framed_inventory_connector"})
            assertTrue(type.isValid(BuiltInRegistries.BLOCK.get(id(block)).defaultBlockState()), block);
        assertSame(ModDataComponents.UPGRADE_DIRECTION.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("upgrade_direction")));
        assertSame(ModCreativeTabs.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main")));
        // assertSame: the container must hold the very spec object the mod class registered.
        assertSame(StorageDrawersAddonConfig.SERVER_SPEC, container.getConfig(ModConfig.Type.SERVER));
    }
}

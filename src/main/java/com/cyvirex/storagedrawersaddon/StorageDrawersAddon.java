/*
 * Builds the mod when the loader constructs this @Mod class. It attaches the deferred registers
 * for data components, blocks, items, block entities and creative tabs to the mod event bus, adds
 * the capability listener from ModBlockEntities, and registers the server config spec with the
 * container.
 */
package com.cyvirex.storagedrawersaddon;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.registry.ModBlockEntities;
import com.cyvirex.storagedrawersaddon.registry.ModBlocks;
import com.cyvirex.storagedrawersaddon.registry.ModCreativeTabs;
import com.cyvirex.storagedrawersaddon.registry.ModDataComponents;
import com.cyvirex.storagedrawersaddon.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Mod entry point: hands the registers and the capability listener to the mod bus and registers the server
 * config.
 */
@Mod("storagedrawersaddon")
public final class StorageDrawersAddon {
    public StorageDrawersAddon(IEventBus modEventBus, ModContainer modContainer) {
        ModDataComponents.DATA_COMPONENT_TYPES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        // The method reference lets the bus call registerCapabilities with the event type that
        // method declares; the connector tests read the DRAWER_GROUP and ITEM_REPOSITORY
        // capabilities at connector positions.
        modEventBus.addListener(ModBlockEntities::registerCapabilities);
        // The tests change values on this same spec object (for example
        // maxSameContainedUpgradeCount), and Host sets them back after each test.
        modContainer.registerConfig(ModConfig.Type.SERVER, StorageDrawersAddonConfig.SERVER_SPEC);
    }
}

/*
 * Declares every item of the mod: the upgrade ring, four functional drawer upgrades that differ
 * only in their Kind, and block items for the two connector blocks. DrawerUpgradeTicker switches
 * on the Kind carried by each functional item to decide what it does.
 */
package com.cyvirex.storagedrawersaddon.registry;

import com.cyvirex.storagedrawersaddon.item.FunctionalDrawerUpgradeItem;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(Registries.ITEM, "storagedrawersaddon");

    /**
     * Limited to a stack of one, while each functional upgrade below stacks to 16.
     */
    public static final DeferredHolder<Item, UpgradeRingItem> UPGRADE_RING =
        ITEMS.register("upgrade_ring", () -> new UpgradeRingItem(new Item.Properties().stacksTo(1)));

    /**
     * Carries Kind.LAVA_GENERATOR, for which DrawerUpgradeTicker's switch returns false, so this
     * upgrade neither moves nor generates anything when ticked.
     */
    public static final DeferredHolder<Item, FunctionalDrawerUpgradeItem> LAVA_GENERATOR_UPGRADE =
        ITEMS.register("lava_generator_upgrade", () ->
            new FunctionalDrawerUpgradeItem(FunctionalDrawerUpgradeItem.Kind.LAVA_GENERATOR, new Item.Properties().stacksTo(16))
        );

    public static final DeferredHolder<Item, FunctionalDrawerUpgradeItem> PULLER_UPGRADE =
        ITEMS.register("puller_upgrade", () ->
            new FunctionalDrawerUpgradeItem(FunctionalDrawerUpgradeItem.Kind.PULLER, new Item.Properties().stacksTo(16))
        );

    public static final DeferredHolder<Item, FunctionalDrawerUpgradeItem> PUSHER_UPGRADE =
        ITEMS.register("pusher_upgrade", () ->
            new FunctionalDrawerUpgradeItem(FunctionalDrawerUpgradeItem.Kind.PUSHER, new Item.Properties().stacksTo(16))
        );

    public static final DeferredHolder<Item, FunctionalDrawerUpgradeItem> OBSIDIAN_GENERATOR_UPGRADE =
        ITEMS.register("obsidian_generator_upgrade", () ->
            new FunctionalDrawerUpgradeItem(FunctionalDrawerUpgradeItem.Kind.OBSIDIAN_GENERATOR, new Item.Properties().stacksTo(16))
        );

    /**
     * The block is looked up inside the supplier, so ModBlocks.BLOCKS must also be attached to the
     * mod event bus. Block items use default properties and therefore stack to 64.
     */
    public static final DeferredHolder<Item, BlockItem> INVENTORY_CONNECTOR =
        ITEMS.register("inventory_connector", () -> new BlockItem(ModBlocks.INVENTORY_CONNECTOR.get(), new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> FRAMED_INVENTORY_CONNECTOR =
        ITEMS.register("framed_inventory_connector", () -> new BlockItem(ModBlocks.FRAMED_INVENTORY_CONNECTOR.get(), new Item.Properties()));

    private ModItems() {}
}

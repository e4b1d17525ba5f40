// Stand-in for Storage Drawers' items: its upgrades under their storagedrawers ids.
package com.jaquadro.minecraft.storagedrawers.core;

import com.jaquadro.minecraft.storagedrawers.item.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.registries.*;

/**
 * Registers only upgrade items, unlike the mod, whose item register also holds its drawer block
 * items, keys, keyring and other tools.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "storagedrawers");
    public static final DeferredHolder<Item, ItemUpgrade> ONE_STACK_UPGRADE = upgrade("one_stack_upgrade"), VOID_UPGRADE = upgrade("void_upgrade"),
        CREATIVE_STORAGE_UPGRADE = upgrade("creative_storage_upgrade"), CREATIVE_VENDING_UPGRADE = upgrade("creative_vending_upgrade"),
        CONVERSION_UPGRADE = upgrade("conversion_upgrade"), ILLUMINATION_UPGRADE = upgrade("illumination_upgrade"),
        FILL_LEVEL_UPGRADE = upgrade("fill_level_upgrade"), BALANCE_FILL_UPGRADE = upgrade("balance_fill_upgrade"), HOPPER_UPGRADE = upgrade("hopper_upgrade");

    static {
        upgrade("portability_upgrade");
        for (EnumUpgradeStorage level : EnumUpgradeStorage.values()) {
            ITEMS.register(level.name().toLowerCase() + "_storage_upgrade", () -> new ItemUpgradeStorage(level, new Item.Properties()));
        }
        ITEMS.register("redstone_upgrade", () -> new ItemUpgradeRedstone(EnumUpgradeRedstone.COMBINED, new Item.Properties()));
        ITEMS.register("min_redstone_upgrade", () -> new ItemUpgradeRedstone(EnumUpgradeRedstone.MIN, new Item.Properties()));
        ITEMS.register("max_redstone_upgrade", () -> new ItemUpgradeRedstone(EnumUpgradeRedstone.MAX, new Item.Properties()));
        ITEMS.register("magnet_upgrade", () -> new ItemUpgradeMagnet(new Item.Properties(), 4, 2, 1, 10, 40));
        ITEMS.register("magnet_upgrade_2", () -> new ItemUpgradeMagnet(new Item.Properties(), 8, 4, 2, 5, 20));
        ITEMS.register("magnet_upgrade_3", () -> new ItemUpgradeMagnet(new Item.Properties(), 16, 8, 4, 2, 10));
        for (String remote : new String[] {"remote_upgrade", "remote_upgrade_bound", "remote_group_upgrade", "remote_group_upgrade_bound"}) {
            ITEMS.register(remote, () -> new ItemUpgradeRemote(new Item.Properties()));
        }
    }

    private static DeferredHolder<Item, ItemUpgrade> upgrade(String name) { return ITEMS.register(name, () -> new ItemUpgrade(new Item.Properties())); }
    private ModItems() {}
}

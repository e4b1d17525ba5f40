package com.cyvirex.storagedrawersaddon;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.jaquadro.minecraft.storagedrawers.components.item.KeyringContents;
import com.jaquadro.minecraft.storagedrawers.core.ModDataComponents;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModLoader;

/** The mod loaded through the stand-in host, and a fresh world for each test. */
final class Host {
    private static final AtomicInteger LEVELS = new AtomicInteger();

    static ServerLevel level() throws Exception {
        ModLoader.load();
        return new ServerLevel(ResourceLocation.fromNamespaceAndPath("test", "level" + LEVELS.incrementAndGet()));
    }

    /** An item by id; a plain path means this mod's, else Storage Drawers'. */
    static ItemStack stack(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.contains(":") ? id : "storagedrawersaddon:" + id));
        return new ItemStack(item != null ? item : BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("storagedrawers", id)));
    }

    static ItemStack ring(String... contents) {
        ItemStack ring = stack("upgrade_ring");
        ring.set(ModDataComponents.KEYRING_CONTENTS.get(), new KeyringContents(Arrays.stream(contents).map(Host::stack).toList()));
        return ring;
    }

    static BlockEntityDrawers drawer(ServerLevel level, BlockPos pos, String... upgrades) {
        return place(level, pos, new BlockDrawers(1, BlockBehaviour.Properties.of()), upgrades);
    }

    static BlockEntityDrawers place(ServerLevel level, BlockPos pos, Block block, String... upgrades) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityDrawers drawers = (BlockEntityDrawers) level.getBlockEntity(pos);
        for (int i = 0; i < upgrades.length; i++)
            drawers.upgrades().setUpgrade(i, upgrades[i].startsWith("ring:") ? ring(upgrades[i].substring(5).split(",")) : stack(upgrades[i]));
        return drawers;
    }

    static ChestBlockEntity chest(ServerLevel level, BlockPos pos, ItemStack... stacks) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
        for (int i = 0; i < stacks.length; i++)
            chest.items.setStackInSlot(i, stacks[i]);
        return chest;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++)
            level.tick();
    }

    static void resetConfig() {
        StorageDrawersAddonConfig.Server server = StorageDrawersAddonConfig.SERVER;
        server.allowDuplicateRings.set(true);
        server.maxSameRingCount.set(0);
        server.allowDuplicateAddonUpgrades.set(true);
        server.maxSameAddonUpgradeCount.set(0);
        server.allowDuplicateContainedUpgrades.set(true);
        server.maxSameContainedUpgradeCount.set(0);
    }

    private Host() {}
}

/*
 * Base class for the world tests. Before each test it loads the mod and creates a new ServerLevel
 * with a unique name. After each test it restores the six duplicate-limit settings of the server
 * config, which individual tests may change. Static helpers build item stacks from short ids and
 * upgrade rings from lists of ids. Instance helpers place drawers with upgrades and chests with
 * starting stacks, and advance the level one tick at a time.
 */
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.*;

/** Each test runs on the mod loaded through the stand-in host, in a fresh world, with the default config. */
abstract class Host {
    /**
     * Shared by every test class, so level names run level1, level2, … across the whole run.
     */
    private static final AtomicInteger LEVELS = new AtomicInteger();
    protected ServerLevel level;

    @BeforeEach
    void loadModAndWorld() throws Exception {
        // A new level per test, so blocks placed by one test never show up in another.
        level = newLevel();
    }

    @AfterEach
    void resetConfig() {
        var server = StorageDrawersAddonConfig.SERVER;
        // Without this reset, a limit such as the maxSameContainedUpgradeCount of 2 set in
        // ringRefusals would carry into later tests.
        server.allowDuplicateRings.set(true);
        server.allowDuplicateAddonUpgrades.set(true);
        server.allowDuplicateContainedUpgrades.set(true);
        server.maxSameRingCount.set(0);
        server.maxSameAddonUpgradeCount.set(0);
        server.maxSameContainedUpgradeCount.set(0);
    }

    static ServerLevel newLevel() throws Exception {
        // Called for every new level, so the mod is loaded again for each test and for every extra
        // level a test creates.
        ModLoader.load();
        return new ServerLevel(ResourceLocation.fromNamespaceAndPath("test", "level" + LEVELS.incrementAndGet()));
    }

    static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /** An item by path: this mod's, else Storage Drawers'; "ring:a,b" is a ring holding a and b. */
    static ItemStack stack(String id) {
        // Example: "ring:a,b" becomes ring("a", "b"), and each content id is resolved through
        // stack in turn.
        if (id.startsWith("ring:"))
            return ring(id.substring(5).split(","));
        // Ids without a namespace are tried under storagedrawersaddon first; for example
        // "puller_upgrade" becomes storagedrawersaddon:puller_upgrade, and "minecraft:dirt" is
        // parsed as given.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.contains(":") ? id : "storagedrawersaddon:" + id));
        // When the first lookup gives null, the bare id is tried under storagedrawers, as for
        // "void_upgrade".
        return new ItemStack(item != null ? item : BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("storagedrawers", id)));
    }

    static ItemStack ring(String... contents) {
        ItemStack ring = stack("upgrade_ring");
        // Contents are stored on the Storage Drawers keyring component, in the order given.
        ring.set(ModDataComponents.KEYRING_CONTENTS.get(), new KeyringContents(Arrays.stream(contents).map(Host::stack).toList()));
        return ring;
    }

    BlockEntityDrawers drawer(BlockPos pos, String... upgrades) {
        return place(level, pos, new BlockDrawers(1, BlockBehaviour.Properties.of()), upgrades);
    }

    static BlockEntityDrawers place(Level level, BlockPos pos, Block drawerBlock, String... upgrades) {
        level.setBlock(pos, drawerBlock.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityDrawers drawers = (BlockEntityDrawers) level.getBlockEntity(pos);
        for (int i = 0; i < upgrades.length; i++)
            drawers.upgrades().setUpgrade(i, stack(upgrades[i]));
        return drawers;
    }

    ChestBlockEntity chest(BlockPos pos, ItemStack... stacks) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
        for (int i = 0; i < stacks.length; i++)
            chest.items.setStackInSlot(i, stacks[i]);
        return chest;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            level.tick();
    }
}

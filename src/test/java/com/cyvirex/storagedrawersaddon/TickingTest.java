package com.cyvirex.storagedrawersaddon;

import static com.cyvirex.storagedrawersaddon.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.registry.ModDataComponents;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawer;
import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.*;

class TickingTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private ServerLevel level;

    @BeforeEach
    void setUp() throws Exception {
        level = Host.level();
    }

    private static IDrawer fill(BlockEntityDrawers drawers, ItemStack item, int count) {
        IDrawer drawer = drawers.getDrawer(0).setStoredItem(item);
        drawer.setStoredItemCount(count);
        return drawer;
    }

    @Test
    void obsidianGeneratorAddsOneObsidianEvery300Ticks() {
        IDrawer direct = drawer(level, POS, "obsidian_generator_upgrade").getDrawer(0);
        IDrawer inRing = drawer(level, POS.offset(5, 0, 0), "ring:obsidian_generator_upgrade").getDrawer(0);
        IDrawer two = drawer(level, POS.offset(10, 0, 0), "obsidian_generator_upgrade", "obsidian_generator_upgrade").getDrawer(0);
        tick(level, 299);
        assertTrue(direct.isEmpty());
        tick(level, 1);
        assertEquals(Items.OBSIDIAN, direct.getStoredItemPrototype().getItem());
        assertEquals(1, direct.getStoredItemCount());
        assertEquals(1, inRing.getStoredItemCount());
        assertEquals(2, two.getStoredItemCount());
        tick(level, 300);
        assertEquals(2, direct.getStoredItemCount());
    }

    @Test
    void obsidianGeneratorNeedsRoom() {
        IDrawer other = fill(drawer(level, POS, "obsidian_generator_upgrade"), new ItemStack(Items.DIRT), 5);
        BlockEntityDrawers fullDrawers = drawer(level, POS.offset(5, 0, 0), "obsidian_generator_upgrade");
        IDrawer full = fill(fullDrawers, new ItemStack(Items.OBSIDIAN), 2048);
        tick(level, 300);
        assertEquals(5, other.getStoredItemCount());
        assertEquals(Items.DIRT, other.getStoredItemPrototype().getItem());
        assertEquals(2048, full.getStoredItemCount());
    }

    @Test
    void pullerTakesFourItemsEveryFourthTick() {
        ChestBlockEntity chest = chest(level, POS.offset(0, 0, -1), new ItemStack(Items.COBBLESTONE, 10));
        IDrawer drawer = drawer(level, POS, "puller_upgrade").getDrawer(0);
        tick(level, 3);
        assertTrue(drawer.isEmpty());
        tick(level, 1);
        assertEquals(4, drawer.getStoredItemCount());
        assertEquals(6, chest.items.getStackInSlot(0).getCount());
        tick(level, 4);
        assertEquals(2, chest.items.getStackInSlot(0).getCount());
    }

    @Test
    void pullerHonoursItsDirectionAndTheDrawersRoom() {
        ChestBlockEntity north = chest(level, POS.offset(0, 0, -1), new ItemStack(Items.COBBLESTONE, 10));
        ChestBlockEntity south = chest(level, POS.offset(0, 0, 1), new ItemStack(Items.COBBLESTONE, 10));
        ItemStack puller = stack("puller_upgrade");
        puller.set(ModDataComponents.UPGRADE_DIRECTION.get(), 1);
        BlockEntityDrawers drawers = drawer(level, POS);
        drawers.upgrades().setUpgrade(0, puller);
        IDrawer drawer = fill(drawers, new ItemStack(Items.COBBLESTONE), 2046);
        tick(level, 8);
        assertEquals(10, north.items.getStackInSlot(0).getCount());
        assertEquals(8, south.items.getStackInSlot(0).getCount());
        assertEquals(2048, drawer.getStoredItemCount());

        ChestBlockEntity dirt = chest(level, POS.offset(5, 0, -1), new ItemStack(Items.DIRT, 10));
        fill(drawer(level, POS.offset(5, 0, 0), "puller_upgrade"), new ItemStack(Items.COBBLESTONE), 1);
        tick(level, 4);
        assertEquals(10, dirt.items.getStackInSlot(0).getCount());
    }

    @Test
    void pusherMovesUpToFourItemsThatTheNeighbourAccepts() {
        ChestBlockEntity chest = chest(level, POS.offset(1, 0, 0));
        IDrawer drawer = fill(drawer(level, POS, "pusher_upgrade"), new ItemStack(Items.COBBLESTONE), 10);
        tick(level, 4);
        assertEquals(4, chest.items.getStackInSlot(0).getCount());
        assertEquals(6, drawer.getStoredItemCount());

        ItemStack[] nearlyFull = new ItemStack[27];
        java.util.Arrays.fill(nearlyFull, new ItemStack(Items.DIRT, 64));
        nearlyFull[0] = new ItemStack(Items.COBBLESTONE, 62);
        ChestBlockEntity full = chest(level, POS.offset(4, 0, 0), nearlyFull);
        ItemStack pusher = stack("pusher_upgrade");
        pusher.set(ModDataComponents.UPGRADE_DIRECTION.get(), 2);
        BlockEntityDrawers drawers = drawer(level, POS.offset(5, 0, 0));
        drawers.upgrades().setUpgrade(0, pusher);
        IDrawer other = fill(drawers, new ItemStack(Items.COBBLESTONE), 10);
        tick(level, 8);
        assertEquals(64, full.items.getStackInSlot(0).getCount());
        assertEquals(8, other.getStoredItemCount());
    }

    @Test
    void tickChainRunsWhileFunctionalUpgradesAreInstalled() {
        BlockEntityDrawers drawers = drawer(level, POS);
        Block block = level.getBlockState(POS).getBlock();
        assertFalse(level.hasScheduledTick(POS, block));
        drawers.upgrades().setUpgrade(0, Host.ring("pusher_upgrade"));
        assertTrue(level.hasScheduledTick(POS, block));
        tick(level, 5);
        assertTrue(level.hasScheduledTick(POS, block));
        drawers.upgrades().setUpgrade(0, ItemStack.EMPTY);
        tick(level, 1);
        assertFalse(level.hasScheduledTick(POS, block));
        tick(level, 1);
        assertFalse(level.hasScheduledTick(POS, block));

        // A drawer loaded into the world with a functional upgrade starts its chain.
        BlockDrawers drawerBlock = new BlockDrawers(1, BlockBehaviour.Properties.of());
        level.setBlock(POS.offset(5, 0, 0), drawerBlock.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityDrawers loaded = new BlockEntityDrawers(POS.offset(5, 0, 0), drawerBlock.defaultBlockState());
        loaded.upgrades().setUpgrade(0, stack("obsidian_generator_upgrade"));
        assertFalse(level.hasScheduledTick(POS.offset(5, 0, 0), drawerBlock));
        level.setBlockEntity(loaded);
        assertTrue(level.hasScheduledTick(POS.offset(5, 0, 0), drawerBlock));
    }
}

/*
 * Tests the ticking upgrades on single-drawer Storage Drawers blocks. The obsidian generator adds
 * one obsidian every 300 ticks where the drawer has room. The puller and pusher move up to four
 * items every fourth tick between the drawer and a neighbouring chest, optionally limited to one
 * side. The drawer's scheduled-tick chain exists only while a functional upgrade is installed,
 * including when the block entity enters the level with one already in place.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.registry.ModDataComponents;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawer;
import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

class TickingTest extends Host {
    private static final BlockPos POS = at(0, 64, 0);

    private static IDrawer fill(BlockEntityDrawers drawers, Item item, int count) {
        // The item is set first and the count after, on the drawer returned by setStoredItem.
        IDrawer drawer = drawers.getDrawer(0).setStoredItem(new ItemStack(item));
        drawer.setStoredItemCount(count);
        return drawer;
    }

    /** A drawer whose one upgrade faces the given side (0 to 5 = N, S, W, E, U, D). */
    private BlockEntityDrawers directed(BlockPos pos, String upgrade, int side) {
        ItemStack stack = stack(upgrade);
        // The component holds the side index described above.
        stack.set(ModDataComponents.UPGRADE_DIRECTION.get(), side);
        BlockEntityDrawers drawers = drawer(pos);
        drawers.upgrades().setUpgrade(0, stack);
        return drawers;
    }

    @Test
    void obsidianGeneratorAddsOneObsidianEvery300TicksWhereThereIsRoom() {
        IDrawer direct = drawer(POS, "obsidian_generator_upgrade").getDrawer(0);
        IDrawer inRing = drawer(at(5, 64, 0), "ring:obsidian_generator_upgrade").getDrawer(0);
        IDrawer two = drawer(at(10, 64, 0), "obsidian_generator_upgrade", "obsidian_generator_upgrade").getDrawer(0);
        // A drawer holding dirt cannot take obsidian, so its count stays at 5.
        IDrawer other = fill(drawer(at(15, 64, 0), "obsidian_generator_upgrade"), Items.DIRT, 5);
        // A drawer already at 2048 obsidian stays at 2048.
        IDrawer full = fill(drawer(at(20, 64, 0), "obsidian_generator_upgrade"), Items.OBSIDIAN, 2048);
        tick(299);
        assertTrue(direct.isEmpty());
        tick(1);
        assertSame(Items.OBSIDIAN, direct.getStoredItemPrototype().getItem());
        // Two generators in one drawer give 2 after a single interval.
        assertEquals(List.of(1, 1, 2, 5, 2048), Stream.of(direct, inRing, two, other, full).map(IDrawer::getStoredItemCount).toList());
        tick(300);
        assertEquals(2, direct.getStoredItemCount());
    }

    @Test
    void pullerTakesFourItemsEveryFourthTick() {
        // The chest is at z-1, north of the drawer.
        var chest = chest(at(0, 64, -1), new ItemStack(Items.COBBLESTONE, 10));
        IDrawer drawer = drawer(POS, "puller_upgrade").getDrawer(0);
        tick(3);
        assertTrue(drawer.isEmpty());
        tick(1);
        assertEquals(4, drawer.getStoredItemCount());
        // The fourth tick pulls 4 (10 becomes 6), and four more ticks leave 2.
        assertEquals(6, chest.items.getStackInSlot(0).getCount());
        tick(4);
        assertEquals(2, chest.items.getStackInSlot(0).getCount());
    }

    @Test
    void pullerHonoursItsSideAndTheDrawersRoom() {
        var north = chest(at(0, 64, -1), new ItemStack(Items.COBBLESTONE, 10));
        var south = chest(at(0, 64, 1), new ItemStack(Items.COBBLESTONE, 10));
        // Side 1 is south; the drawer holds 2046, leaving room for only 2 more.
        IDrawer drawer = fill(directed(POS, "puller_upgrade", 1), Items.COBBLESTONE, 2046);
        tick(8);
        assertEquals(10, north.items.getStackInSlot(0).getCount());
        // Only the south chest loses items, just the 2 the drawer had room for.
        assertEquals(8, south.items.getStackInSlot(0).getCount());
        assertEquals(2048, drawer.getStoredItemCount());

        var dirt = chest(at(5, 64, -1), new ItemStack(Items.DIRT, 10));
        fill(drawer(at(5, 64, 0), "puller_upgrade"), Items.COBBLESTONE, 1);
        tick(4);
        // The puller will not take dirt into a drawer that holds cobblestone.
        assertEquals(10, dirt.items.getStackInSlot(0).getCount());
    }

    @Test
    void pusherMovesUpToFourItemsThatTheNeighbourAccepts() {
        var chest = chest(at(1, 64, 0));
        IDrawer drawer = fill(drawer(POS, "pusher_upgrade"), Items.COBBLESTONE, 10);
        tick(4);
        // Four ticks push 4 items: the drawer goes from 10 to 6.
        assertEquals(4, chest.items.getStackInSlot(0).getCount());
        assertEquals(6, drawer.getStoredItemCount());

        ItemStack[] nearlyFull = new ItemStack[27];
        Arrays.fill(nearlyFull, new ItemStack(Items.DIRT, 64));
        // Every slot is full except 2 free places for cobblestone in slot 0.
        nearlyFull[0] = new ItemStack(Items.COBBLESTONE, 62);
        var full = chest(at(4, 64, 0), nearlyFull);
        // Side 2 is west, where the nearly full chest at x=4 sits.
        IDrawer other = fill(directed(at(5, 64, 0), "pusher_upgrade", 2), Items.COBBLESTONE, 10);
        tick(8);
        assertEquals(64, full.items.getStackInSlot(0).getCount());
        // Over two rounds the chest accepts only 2, so the drawer goes from 10 to 8.
        assertEquals(8, other.getStoredItemCount());
    }

    @Test
    void tickChainRunsWhileFunctionalUpgradesAreInstalled() {
        BlockEntityDrawers drawers = drawer(POS);
        Block block = level.getBlockState(POS).getBlock();
        assertFalse(level.hasScheduledTick(POS, block));
        drawers.upgrades().setUpgrade(0, ring("pusher_upgrade"));
        // Installing a ring that holds a pusher schedules a tick at once.
        assertTrue(level.hasScheduledTick(POS, block));
        tick(5);
        // The tick is still scheduled after several ticks, so each tick schedules the next.
        assertTrue(level.hasScheduledTick(POS, block));
        drawers.upgrades().setUpgrade(0, ItemStack.EMPTY);
        tick(1);
        // After the upgrade is removed, the next tick schedules nothing more.
        assertFalse(level.hasScheduledTick(POS, block));

        // A drawer loaded into the world with a functional upgrade starts its chain.
        BlockPos pos = at(5, 64, 0);
        Block drawerBlock = new BlockDrawers(1, BlockBehaviour.Properties.of());
        level.setBlock(pos, drawerBlock.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityDrawers loaded = new BlockEntityDrawers(pos, drawerBlock.defaultBlockState());
        loaded.upgrades().setUpgrade(0, stack("obsidian_generator_upgrade"));
        // The upgrade was set while the entity was outside the level, so nothing is scheduled yet.
        assertFalse(level.hasScheduledTick(pos, drawerBlock));
        level.setBlockEntity(loaded);
        assertTrue(level.hasScheduledTick(pos, drawerBlock));
    }
}

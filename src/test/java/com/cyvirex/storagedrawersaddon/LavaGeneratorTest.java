/*
 * Tests the lava generator upgrade on fluid drawer blocks. Lava appears when the drawer's fluid is
 * read, one amount per full interval for each installed generator. Earlier tanks fill before later
 * ones and never go past capacity. A client level produces nothing, and each level keeps its own
 * count.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import xueluoanping.fluiddrawerslegacy.block.BlockFluidDrawer;
import xueluoanping.fluiddrawerslegacy.block.blockentity.BlockEntityFluidDrawer;

class LavaGeneratorTest extends Host {
    private static final BlockPos POS = at(3, 70, 3);

    private static BlockEntityFluidDrawer fluidDrawer(Level level, int drawers, String... upgrades) {
        // The drawer is always placed at POS, so a test that needs two drawers puts them in
        // different levels.
        return (BlockEntityFluidDrawer) place(level, POS, new BlockFluidDrawer(drawers, BlockBehaviour.Properties.of()), upgrades);
    }

    /** Reads the lava in one tank through the drawer's fluid handler, as anything looking at it does. */
    private static int lava(BlockEntityFluidDrawer drawer, int tank) {
        FluidStack fluid = drawer.getFluidHandler().getFluidInTank(tank);
        // Any fluid other than lava fails the test.
        assertTrue(fluid.isEmpty() || fluid.getFluid() == Fluids.LAVA);
        return fluid.getAmount();
    }

    @Test
    void generatorsFillTheDrawerPerFullIntervalWhenItsFluidIsRead() {
        // Three generators are installed: two directly and one inside a ring, and all of them
        // count.
        var drawer = fluidDrawer(level, 1, "lava_generator_upgrade", "lava_generator_upgrade", "ring:lava_generator_upgrade");
        level.takeChanged(POS);
        // The first read right after placing gives 60 = 3 × 20 and marks the position changed.
        assertEquals(60, lava(drawer, 0));
        assertTrue(level.takeChanged(POS));
        tick(50);
        // After 50 ticks two more intervals have completed: 60 + 2 × 60 = 180. The next 9 ticks
        // add nothing, and one more tick (60 in total) reaches 240, so an interval is 20 ticks.
        assertEquals(180, lava(drawer, 0));
        assertTrue(level.takeChanged(POS));
        tick(9);
        assertEquals(180, lava(drawer, 0));
        // No new lava was added, so there is no change mark.
        assertFalse(level.takeChanged(POS));
        tick(1);
        assertEquals(240, lava(drawer, 0));
    }

    @Test
    void earlierTanksFillFirstAndNeverAboveCapacity() {
        var drawer = fluidDrawer(level, 2, "lava_generator_upgrade");
        for (int tank = 0; tank < 2; tank++) {
            // First pass: tank 0 is filled to 15990, and the read adds 20, 10 of it topping tank 0
            // at 16000 and 10 going into tank 1. Second pass: tank 1 is filled to 16000, and
            // nothing goes above that.
            drawer.getFluidDrawerData().get(tank).getTank().fill(new FluidStack(Fluids.LAVA, 15990), IFluidHandler.FluidAction.EXECUTE);
            assertEquals(16000, lava(drawer, 0));
            assertEquals(tank == 0 ? 10 : 16000, lava(drawer, 1));
            tick(100);
        }
    }

    @Test
    void nothingOnTheClientAndEachDimensionCountsApart() throws Exception {
        assertEquals(0, lava(fluidDrawer(new ClientLevel(), 1, "lava_generator_upgrade"), 0));
        var here = fluidDrawer(level, 1, "lava_generator_upgrade");
        // newLevel loads the mod again and builds a second level under its own name.
        var there = fluidDrawer(newLevel(), 1, "lava_generator_upgrade");
        assertEquals(20, lava(here, 0));
        // Each level gives its own first round of 20, so counts are not shared between levels.
        assertEquals(20, lava(there, 0));
    }
}

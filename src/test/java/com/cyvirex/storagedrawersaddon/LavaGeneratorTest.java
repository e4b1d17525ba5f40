package com.cyvirex.storagedrawersaddon;

import static com.cyvirex.storagedrawersaddon.Host.tick;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.*;

import xueluoanping.fluiddrawerslegacy.block.BlockFluidDrawer;
import xueluoanping.fluiddrawerslegacy.block.blockentity.BlockEntityFluidDrawer;

class LavaGeneratorTest {
    private static final BlockPos POS = new BlockPos(3, 70, 3);
    private ServerLevel level;

    @BeforeEach
    void setUp() throws Exception {
        level = Host.level();
    }

    private static BlockEntityFluidDrawer fluidDrawer(Level level, int drawers, String... upgrades) {
        Block block = new BlockFluidDrawer(drawers, BlockBehaviour.Properties.of());
        level.setBlock(POS, block.defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityFluidDrawer drawer = (BlockEntityFluidDrawer) level.getBlockEntity(POS);
        for (int i = 0; i < upgrades.length; i++)
            drawer.upgrades().setUpgrade(i, upgrades[i].startsWith("ring:") ? Host.ring(upgrades[i].substring(5)) : Host.stack(upgrades[i]));
        return drawer;
    }

    /** Reads the drawer's fluid, as anything looking at it does, and returns the lava in the first tank. */
    private static int lava(BlockEntityFluidDrawer drawer, int tank) {
        FluidStack fluid = drawer.getFluidHandler().getFluidInTank(tank);
        if (!fluid.isEmpty())
            assertSame(Fluids.LAVA, fluid.getFluid());
        return fluid.getAmount();
    }

    @Test
    void generatorsFillTheDrawerPerFullIntervalWhenItsFluidIsRead() {
        BlockEntityFluidDrawer drawer = fluidDrawer(level, 1, "lava_generator_upgrade", "lava_generator_upgrade", "ring:lava_generator_upgrade");
        level.takeChanged(POS);
        assertEquals(60, lava(drawer, 0));
        assertTrue(level.takeChanged(POS));
        tick(level, 50);
        assertEquals(180, lava(drawer, 0));
        assertTrue(level.takeChanged(POS));
        tick(level, 9);
        assertEquals(180, lava(drawer, 0));
        assertFalse(level.takeChanged(POS));
        tick(level, 1);
        assertEquals(240, lava(drawer, 0));
    }

    @Test
    void earlierTanksFillFirstAndNeverAboveCapacity() {
        BlockEntityFluidDrawer drawer = fluidDrawer(level, 2, "lava_generator_upgrade");
        IFluidHandler first = drawer.getFluidDrawerData().get(0).getTank();
        first.fill(new FluidStack(Fluids.LAVA, 15990), IFluidHandler.FluidAction.EXECUTE);
        assertEquals(16000, lava(drawer, 0));
        assertEquals(10, lava(drawer, 1));
        drawer.getFluidDrawerData().get(1).getTank().fill(new FluidStack(Fluids.LAVA, 15990), IFluidHandler.FluidAction.EXECUTE);
        tick(level, 100);
        level.takeChanged(POS);
        assertEquals(16000, lava(drawer, 1));
        assertFalse(level.takeChanged(POS));
    }

    @Test
    void nothingOnTheClientAndEachDimensionCountsApart() throws Exception {
        assertEquals(0, lava(fluidDrawer(new ClientLevel(), 1, "lava_generator_upgrade"), 0));
        BlockEntityFluidDrawer here = fluidDrawer(level, 1, "lava_generator_upgrade");
        BlockEntityFluidDrawer there = fluidDrawer(Host.level(), 1, "lava_generator_upgrade");
        assertEquals(20, lava(here, 0));
        assertEquals(20, lava(there, 0));
        assertEquals(0, lava(fluidDrawer(level, 1), 0));
    }
}

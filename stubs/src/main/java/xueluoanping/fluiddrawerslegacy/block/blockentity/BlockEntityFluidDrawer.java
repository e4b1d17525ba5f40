// Stand-in for Fluid Drawers Legacy's fluid drawer: one tank per drawer, read through its fluid handler.
package xueluoanping.fluiddrawerslegacy.block.blockentity;

import com.jaquadro.minecraft.storagedrawers.block.tile.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.fluids.capability.templates.*;
import xueluoanping.fluiddrawerslegacy.api.drawer.*;

public class BlockEntityFluidDrawer extends BlockEntityDrawers {
    public static final BlockEntityType<BlockEntityFluidDrawer> TYPE = BlockEntityType.Builder.of(BlockEntityFluidDrawer::new).build(null);
    private final List<FluidDrawerData> fluidDrawerData;
    private final BetterFluidManager fluidHandler = new BetterFluidManager(this);

    public BlockEntityFluidDrawer(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        fluidDrawerData = IntStream.range(0, getDrawerCount()).mapToObj(i -> new FluidDrawerData(32000 / getDrawerCount())).toList();
    }

    public List<FluidDrawerData> getFluidDrawerData() { return fluidDrawerData; }
    public BetterFluidManager getFluidHandler() { return fluidHandler; }
    public void inventoryChanged() { setChanged(); }

    public static class FluidDrawerData {
        private final FluidTank tank;
        public FluidDrawerData(int capacity) { tank = new FluidTank(capacity); }
        public FluidTank getTank() { return tank; }
    }
}

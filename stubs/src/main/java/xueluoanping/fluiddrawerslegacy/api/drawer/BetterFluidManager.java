// Stand-in for Fluid Drawers Legacy's fluid handler; every read goes through getFluidDrawerDataList.
package xueluoanping.fluiddrawerslegacy.api.drawer;

import java.util.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;
import xueluoanping.fluiddrawerslegacy.block.blockentity.*;

public class BetterFluidManager implements IFluidHandler {
    private final BlockEntity tile;
    public BetterFluidManager(BlockEntity tile) { this.tile = tile; }
    public List<BlockEntityFluidDrawer.FluidDrawerData> getFluidDrawerDataList() { return ((BlockEntityFluidDrawer) tile).getFluidDrawerData(); }
    @Override public FluidStack getFluidInTank(int tank) { return getFluidDrawerDataList().get(tank).getTank().getFluidInTank(0); }

    @Override public int fill(FluidStack resource, FluidAction action) {
        int filled = 0;
        for (var data : getFluidDrawerDataList()) filled += data.getTank().fill(new FluidStack(resource.getFluid(), resource.getAmount() - filled), action);
        return filled;
    }
}

// Stand-in for NeoForge's IFluidHandler.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.*;

public interface IFluidHandler {
    FluidStack getFluidInTank(int tank);
    int fill(FluidStack resource, FluidAction action);

    enum FluidAction {
        EXECUTE, SIMULATE
    }
}

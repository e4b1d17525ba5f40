// Stand-in for NeoForge's FluidTank: one fluid up to a capacity.
package net.neoforged.neoforge.fluids.capability.templates;

import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;

public class FluidTank implements IFluidHandler {
    private final int capacity;
    private FluidStack fluid = FluidStack.EMPTY;
    public FluidTank(int capacity) { this.capacity = capacity; }
    @Override public FluidStack getFluidInTank(int tank) { return fluid; }

    @Override public int fill(FluidStack resource, FluidAction action) {
        // Only the fluid is compared, so stacks of one fluid with different data components share
        // the tank, unlike NeoForge's FluidTank, which also requires the same components.
        if (resource.isEmpty() || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action == FluidAction.EXECUTE && filled > 0) {
            if (fluid.isEmpty()) fluid = new FluidStack(resource.getFluid(), filled);
            else fluid.grow(filled);
        }
        return filled;
    }
}

// Stand-in for NeoForge's FluidStack: a fluid and an amount in mB.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.*;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    /**
     * Gives the fluid even at amount zero; NeoForge gives Fluids.EMPTY.
     */
    public Fluid getFluid() { return fluid; }
    public int getAmount() { return amount; }
    public void grow(int amount) { this.amount += amount; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
}

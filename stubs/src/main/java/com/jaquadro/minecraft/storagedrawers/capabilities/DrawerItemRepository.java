// Stand-in for Storage Drawers' DrawerItemRepository: stores into and takes from a drawer group.
package com.jaquadro.minecraft.storagedrawers.capabilities;

import com.jaquadro.minecraft.storagedrawers.api.capabilities.*;
import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import net.minecraft.world.item.*;

public class DrawerItemRepository implements IItemRepository {
    protected final IDrawerGroup group;
    public DrawerItemRepository(IDrawerGroup group) { this.group = group; }

    /** Drawers that already hold the item come first, then empty ones. */
    @Override public ItemStack insertItem(ItemStack stack, boolean simulate) {
        int remaining = stack.getCount();
        for (boolean emptyPass : new boolean[] {false, true}) {
            for (int slot : group.getAccessibleDrawerSlots()) {
                IDrawer drawer = group.getDrawer(slot);
                if (remaining <= 0 || drawer.isEmpty() != emptyPass || !drawer.canItemBeStored(stack)) continue;
                int moved = Math.min(remaining, drawer.getAcceptingRemainingCapacity());
                if (moved > 0 && !simulate) {
                    if (emptyPass) drawer = drawer.setStoredItem(stack);
                    moved -= drawer.adjustStoredItemCount(moved);
                }
                remaining -= Math.max(0, moved);
            }
        }
        return stack.copyWithCount(remaining);
    }

    @Override public ItemStack extractItem(ItemStack stack, int amount, boolean simulate) {
        int remaining = amount;
        for (int slot : group.getAccessibleDrawerSlots()) {
            IDrawer drawer = group.getDrawer(slot);
            if (remaining <= 0 || !drawer.canItemBeExtracted(stack)) continue;
            int taken = Math.min(remaining, drawer.getStoredItemCount());
            if (!simulate) taken -= drawer.adjustStoredItemCount(-taken);
            remaining -= taken;
        }
        return stack.copyWithCount(amount - remaining);
    }
}

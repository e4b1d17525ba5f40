// Stand-in for Storage Drawers' item handler: a drawer group's drawers as slots.
package com.jaquadro.minecraft.storagedrawers.capabilities;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.items.*;

public class DrawerItemHandler implements IItemHandler {
    private final IDrawerGroup group;
    public DrawerItemHandler(IDrawerGroup group) { this.group = group; }
    /**
     * One slot per drawer here; Storage Drawers' own handler adds a virtual insert-only slot 0,
     * shifting drawer slots up by one.
     */
    @Override public int getSlots() { return group.getDrawerCount(); }

    @Override public ItemStack getStackInSlot(int slot) {
        IDrawer drawer = group.getDrawer(slot);
        return drawer.getStoredItemPrototype().copyWithCount(drawer.getStoredItemCount());
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        IDrawer drawer = group.getDrawer(slot);
        if (!drawer.canItemBeStored(stack)) return stack;
        int moved = Math.min(stack.getCount(), drawer.getAcceptingRemainingCapacity());
        if (!simulate && moved > 0) (drawer.isEmpty() ? drawer.setStoredItem(stack) : drawer).adjustStoredItemCount(moved);
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        IDrawer drawer = group.getDrawer(slot);
        ItemStack taken = drawer.getStoredItemPrototype().copyWithCount(Math.min(amount, drawer.getStoredItemCount()));
        if (!simulate) drawer.adjustStoredItemCount(-taken.getCount());
        return taken;
    }

    @Override public int getSlotLimit(int slot) {
        IDrawer drawer = group.getDrawer(slot);
        return drawer.getMaxCapacity(drawer.getStoredItemPrototype());
    }

    @Override public boolean isItemValid(int slot, ItemStack stack) { return group.getDrawer(slot).canItemBeStored(stack); }
}

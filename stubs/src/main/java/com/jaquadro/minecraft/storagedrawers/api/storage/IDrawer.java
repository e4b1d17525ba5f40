// Stand-in for Storage Drawers' IDrawer: one slot of a drawer group.
package com.jaquadro.minecraft.storagedrawers.api.storage;

import java.util.function.*;
import net.minecraft.world.item.*;

public interface IDrawer {
    ItemStack getStoredItemPrototype();
    IDrawer setStoredItem(ItemStack itemPrototype);
    int getStoredItemCount();
    void setStoredItemCount(int amount);
    int getMaxCapacity(ItemStack itemPrototype);
    int getRemainingCapacity();
    boolean canItemBeStored(ItemStack itemPrototype, Predicate<ItemStack> matchPredicate);
    boolean canItemBeExtracted(ItemStack itemPrototype, Predicate<ItemStack> matchPredicate);
    boolean isEmpty();
    IDrawer copy();

    /** Returns the part of amount that could not be added (or, when negative, taken). */
    default int adjustStoredItemCount(int amount) {
        int count = getStoredItemCount();
        int moved = amount > 0 ? Math.min(amount, getRemainingCapacity()) : -Math.min(-amount, count);
        setStoredItemCount(count + moved);
        return Math.abs(amount - moved);
    }

    default int getAcceptingRemainingCapacity() { return getRemainingCapacity(); }
    default boolean canItemBeStored(ItemStack itemPrototype) { return canItemBeStored(itemPrototype, null); }
    default boolean canItemBeExtracted(ItemStack itemPrototype) { return canItemBeExtracted(itemPrototype, null); }
    default boolean isEnabled() { return true; }
}

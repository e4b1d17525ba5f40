// Stand-in for Storage Drawers' IItemRepository.
package com.jaquadro.minecraft.storagedrawers.api.capabilities;

import net.minecraft.world.item.*;

public interface IItemRepository {
    /** Returns what did not fit. */
    ItemStack insertItem(ItemStack stack, boolean simulate);

    /** Returns what was taken, up to amount. */
    ItemStack extractItem(ItemStack stack, int amount, boolean simulate);
}

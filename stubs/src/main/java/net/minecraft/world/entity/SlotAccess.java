// Stand-in for Minecraft's SlotAccess: the cursor slot.
package net.minecraft.world.entity;

import net.minecraft.world.item.*;

public interface SlotAccess {
    ItemStack get();
    boolean set(ItemStack stack);
}

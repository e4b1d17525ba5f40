// Stand-in for Minecraft's ItemUtils: drops a destroyed container's items.
package net.minecraft.world.item;

import net.minecraft.world.entity.item.*;
import net.minecraft.world.level.*;

public final class ItemUtils {
    public static void onContainerDestroyed(ItemEntity container, Iterable<ItemStack> contents) {
        Level level = container.level();
        if (level.isClientSide()) return;
        contents.forEach(stack -> level.addFreshEntity(new ItemEntity(level, container.getX(), container.getY(), container.getZ(), stack)));
    }

    private ItemUtils() {}
}

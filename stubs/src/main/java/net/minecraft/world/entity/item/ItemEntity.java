// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    /** Destroyed (burnt, blown up): the item is told, then the entity leaves the level. */
    public void kill() {
        item.getItem().onDestroyed(this);
        level().removeEntity(this);
    }
}

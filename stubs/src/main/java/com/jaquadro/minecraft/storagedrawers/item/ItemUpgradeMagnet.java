// Stand-in for Storage Drawers' magnet upgrade: ranges and speeds, one per drawer.
package com.jaquadro.minecraft.storagedrawers.item;

import net.minecraft.world.item.*;

public class ItemUpgradeMagnet extends ItemUpgrade {
    private final int[] values;

    public ItemUpgradeMagnet(Item.Properties properties, int horzRange, int upRange, int downRange, int activeSpeed, int idleSpeed) {
        super(properties, 3);
        values = new int[] {horzRange, upRange, downRange, activeSpeed, idleSpeed};
    }

    public int getHorzRange() { return values[0]; }
    public int getUpRange() { return values[1]; }
    public int getDownRange() { return values[2]; }
    public int getActiveSpeed() { return values[3]; }
    public int getIdleSpeed() { return values[4]; }
}

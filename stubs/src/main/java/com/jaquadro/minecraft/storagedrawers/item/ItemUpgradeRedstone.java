// Stand-in for Storage Drawers' redstone upgrade: one per drawer.
package com.jaquadro.minecraft.storagedrawers.item;

import net.minecraft.world.item.*;

public class ItemUpgradeRedstone extends ItemUpgrade {
    public final EnumUpgradeRedstone type;

    public ItemUpgradeRedstone(EnumUpgradeRedstone type, Item.Properties properties) {
        super(properties, 2);
        this.type = type;
    }
}

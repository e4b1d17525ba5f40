// Stand-in for Storage Drawers' remote upgrade: one per drawer.
package com.jaquadro.minecraft.storagedrawers.item;

import net.minecraft.world.item.*;

public class ItemUpgradeRemote extends ItemUpgrade {
    public ItemUpgradeRemote(Item.Properties properties) { super(properties, 4); }
}

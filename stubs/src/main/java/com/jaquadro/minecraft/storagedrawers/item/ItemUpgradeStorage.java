// Stand-in for Storage Drawers' storage upgrade: several may be installed.
package com.jaquadro.minecraft.storagedrawers.item;

import net.minecraft.world.item.*;

public class ItemUpgradeStorage extends ItemUpgrade {
    public final EnumUpgradeStorage level;

    public ItemUpgradeStorage(EnumUpgradeStorage level, Item.Properties properties) {
        super(properties, 1);
        this.level = level;
        setAllowMultiple(true);
    }
}

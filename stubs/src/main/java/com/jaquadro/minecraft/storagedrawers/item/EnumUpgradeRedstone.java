// Stand-in for Storage Drawers' EnumUpgradeRedstone.
package com.jaquadro.minecraft.storagedrawers.item;

public enum EnumUpgradeRedstone {
    COMBINED, MAX, MIN
}

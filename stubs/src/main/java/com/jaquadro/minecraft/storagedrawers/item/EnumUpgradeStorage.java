// Stand-in for Storage Drawers' EnumUpgradeStorage.
package com.jaquadro.minecraft.storagedrawers.item;

public enum EnumUpgradeStorage {
    OBSIDIAN, COPPER, IRON, GOLD, EMERALD, DIAMOND, NETHERITE;
    public int getLevel() { return ordinal() + 1; }
}

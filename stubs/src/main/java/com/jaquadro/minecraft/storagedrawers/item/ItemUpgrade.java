// Stand-in for Storage Drawers' ItemUpgrade: its group, and whether a drawer may take several.
package com.jaquadro.minecraft.storagedrawers.item;

import net.minecraft.world.item.*;

public class ItemUpgrade extends Item {
    private static int nextGroupId = 100;
    private final int upgradeGroup;
    private boolean allowMultiple;

    /** An upgrade that shares no group with another. */
    public ItemUpgrade(Item.Properties properties) { this(properties, nextGroupId++); }

    protected ItemUpgrade(Item.Properties properties, int upgradeGroup) {
        super(properties);
        this.upgradeGroup = upgradeGroup;
    }

    protected void setAllowMultiple(boolean allowMultiple) { this.allowMultiple = allowMultiple; }
    public boolean getAllowMultiple() { return allowMultiple; }
    public int getUpgradeGroup() { return upgradeGroup; }
    public boolean isEnabled() { return true; }
}

// Stand-in for Storage Drawers' ItemUpgrade: its group, whether a drawer may take several, and its description line.
package com.jaquadro.minecraft.storagedrawers.item;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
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

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(getDescriptionId() + ".desc").withStyle(ChatFormatting.GRAY));
    }
}

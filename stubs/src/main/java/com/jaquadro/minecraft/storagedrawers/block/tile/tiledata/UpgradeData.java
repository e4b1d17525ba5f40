// Stand-in for Storage Drawers' UpgradeData: upgrade slots, the install rule, and what they sync into the attributes.
package com.jaquadro.minecraft.storagedrawers.block.tile.tiledata;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import com.jaquadro.minecraft.storagedrawers.config.*;
import com.jaquadro.minecraft.storagedrawers.core.*;
import com.jaquadro.minecraft.storagedrawers.item.*;
import java.util.*;
import net.minecraft.world.item.*;

public class UpgradeData {
    private final ItemStack[] upgrades;
    private int storageMultiplier;
    private int[] magnetRange;
    private int magnetActiveRate, magnetIdleRate;
    private boolean hasOneStack, hasVoid, hasUnlimited, hasVending, hasConversion, hasIllumination, hasFillLevel, hasBalanceFill,
            hasHopper, hasMagnet, hasRemote;
    private IDrawerAttributesModifiable attrs;
    private final Runnable onUpgradeChanged;

    public UpgradeData(int slotCount, IDrawerAttributesModifiable attrs, Runnable onUpgradeChanged) {
        upgrades = new ItemStack[slotCount];
        Arrays.fill(upgrades, ItemStack.EMPTY);
        this.attrs = attrs;
        this.onUpgradeChanged = onUpgradeChanged;
        syncUpgrades();
    }

    public int getSlotCount() { return upgrades.length; }
    public ItemStack getUpgrade(int slot) { return upgrades[slot]; }

    /** Fills a slot only when canAddUpgrade allows it (emptying one always works), then syncs. */
    public boolean setUpgrade(int slot, ItemStack upgrade) {
        if (!upgrade.isEmpty() && !canAddUpgrade(upgrade)) return false;
        upgrades[slot] = upgrade.copyWithCount(1);
        syncUpgrades();
        onUpgradeChanged.run();
        return true;
    }

    /** One upgrade of a group unless the upgrade allows several. */
    public boolean canAddUpgrade(ItemStack upgrade) {
        return upgrade.getItem() instanceof ItemUpgrade candidate && (candidate.getAllowMultiple() || Arrays.stream(upgrades)
            .noneMatch(stack -> stack.getItem() instanceof ItemUpgrade installed && installed.getUpgradeGroup() == candidate.getUpgradeGroup()));
    }

    public void syncUpgrades() {
        storageMultiplier = magnetActiveRate = magnetIdleRate = 0;
        magnetRange = null;
        hasOneStack = hasVoid = hasUnlimited = hasVending = hasConversion = hasIllumination = hasFillLevel = hasBalanceFill = hasHopper
            = hasMagnet = hasRemote = false;
        for (ItemStack stack : upgrades) {
            Item item = stack.getItem();
            if (item instanceof ItemUpgradeStorage storage) {
                storageMultiplier += ModCommonConfig.INSTANCE.UPGRADES.getLevelMult(storage.level.getLevel());
            } else if (item instanceof ItemUpgradeMagnet magnet && magnet.isEnabled() && !hasMagnet) {
                hasMagnet = true;
                magnetRange = new int[] {magnet.getHorzRange(), magnet.getUpRange(), magnet.getDownRange()};
                magnetActiveRate = magnet.getActiveSpeed();
                magnetIdleRate = magnet.getIdleSpeed();
            } else {
                hasRemote |= item instanceof ItemUpgradeRemote remote && remote.isEnabled();
                hasOneStack |= item == ModItems.ONE_STACK_UPGRADE.get();
                hasVoid |= item == ModItems.VOID_UPGRADE.get();
                hasUnlimited |= item == ModItems.CREATIVE_STORAGE_UPGRADE.get();
                hasVending |= item == ModItems.CREATIVE_VENDING_UPGRADE.get();
                hasConversion |= item == ModItems.CONVERSION_UPGRADE.get();
                hasIllumination |= item == ModItems.ILLUMINATION_UPGRADE.get();
                hasFillLevel |= item == ModItems.FILL_LEVEL_UPGRADE.get();
                hasBalanceFill |= item == ModItems.BALANCE_FILL_UPGRADE.get();
                hasHopper |= item == ModItems.HOPPER_UPGRADE.get();
            }
        }
        // With no storage upgrade, drawers keep the level-0 multiplier.
        if (storageMultiplier == 0) storageMultiplier = ModCommonConfig.INSTANCE.UPGRADES.getLevelMult(0);
        attrs.setIsVoid(hasVoid);
        attrs.setHasFillLevel(hasFillLevel);
        attrs.setIsUnlimitedStorage(hasUnlimited);
        attrs.setIsUnlimitedVending(hasVending);
        attrs.setIsDictConvertible(hasConversion);
        attrs.setIsBalancedFill(hasBalanceFill);
        attrs.setIsHopper(hasHopper);
        attrs.setIsMagnet(hasMagnet);
    }

    public ItemStack getRemoteUpgrade() {
        return Arrays.stream(upgrades).filter(stack -> stack.getItem() instanceof ItemUpgradeRemote).findFirst().orElse(null);
    }

    public EnumUpgradeRedstone getRedstoneType() {
        return Arrays.stream(upgrades).map(ItemStack::getItem).filter(item -> item instanceof ItemUpgradeRedstone r && r.isEnabled())
            .map(item -> ((ItemUpgradeRedstone) item).type).findFirst().orElse(null);
    }

    public int getStorageMultiplier() { return storageMultiplier; }
    public boolean hasOneStackUpgrade() { return hasOneStack; }
    public boolean hasIlluminationUpgrade() { return hasIllumination; }

    /** Horizontal, up and down range; null without a magnet. */
    public int[] getMagnetRange() { return magnetRange; }
    public int getMagnetActiveRate() { return magnetActiveRate; }
    public int getMagnetIdleRate() { return magnetIdleRate; }
}

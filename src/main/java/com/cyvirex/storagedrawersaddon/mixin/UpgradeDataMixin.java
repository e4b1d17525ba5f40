/*
 * Lets upgrade rings act as holders of drawer upgrades. After the base sync, ring contents are
 * applied to the shadowed flags, multiplier and magnet settings, then pushed into the drawer
 * attributes. The remote and redstone lookups fall back to ring contents when the base method
 * returns null. canAddUpgrade is intercepted at its start to enforce the config limits on rings
 * and addon upgrades, and to treat ring contents as installed when checking single-use groups. The
 * counting helpers read the raw upgrades array through UpgradeDataAccessor.
 */
package com.cyvirex.storagedrawersaddon.mixin;

import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawerAttributesModifiable;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.UpgradeData;
import com.jaquadro.minecraft.storagedrawers.config.ModCommonConfig;
import com.jaquadro.minecraft.storagedrawers.core.ModItems;
import com.jaquadro.minecraft.storagedrawers.item.EnumUpgradeRedstone;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgrade;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgradeMagnet;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgradeRedstone;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgradeRemote;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgradeStorage;
import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.item.FunctionalDrawerUpgradeItem;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(UpgradeData.class)
public abstract class UpgradeDataMixin {
    /**
     * These shadowed fields hold the state the base sync computes. The ring hook writes into the
     * same fields, so direct and ring upgrades end up combined.
     */
    @Shadow
    private int storageMultiplier;
    @Shadow
    private int[] magnetRange;
    @Shadow
    private int magnetActiveRate;
    @Shadow
    private int magnetIdleRate;
    @Shadow
    private boolean hasOneStack;
    @Shadow
    private boolean hasVoid;
    @Shadow
    private boolean hasUnlimited;
    @Shadow
    private boolean hasVending;
    @Shadow
    private boolean hasConversion;
    @Shadow
    private boolean hasIllumination;
    @Shadow
    private boolean hasFillLevel;
    @Shadow
    private boolean hasBalanceFill;
    @Shadow
    private boolean hasHopper;
    @Shadow
    private boolean hasMagnet;
    @Shadow
    private boolean hasRemote;
    /**
     * May be null; the sync hook pushes flags to it only when it is set.
     */
    @Shadow
    private IDrawerAttributesModifiable attrs;

    // Applies the upgrades stored inside installed rings as if they were installed directly
    @Inject(method = "syncUpgrades", at = @At("TAIL"))
    private void storagedrawersaddon$syncKeyringUpgrades(CallbackInfo ci) {
        // Runs after the base sync, so ring contents add to the flags and multiplier already
        // computed from direct slots rather than replacing them; only the base multiplier of a
        // drawer with no storage upgrade installed directly gives way to one found in a ring.
        List<ItemStack> virtualUpgrades = storagedrawersaddon$keyringContents();
        // With no ring contents, the base sync result is left exactly as computed.
        if (virtualUpgrades.isEmpty()) {
            return;
        }

        // True when no slot holds a storage upgrade directly, so storageMultiplier still holds the
        // base value. Example: ring storage upgrades with multipliers a and b give 0 + a, then a +
        // b, with no base value kept.
        boolean baseMultiplier = Arrays.stream(((UpgradeDataAccessor) this).storagedrawersaddon$getUpgrades())
                .noneMatch(stack -> stack.getItem() instanceof ItemUpgradeStorage);
        for (ItemStack stack : virtualUpgrades) {
            var item = stack.getItem();
            if (item instanceof ItemUpgradeStorage storageUpgrade) {
                storageMultiplier = (baseMultiplier ? 0 : storageMultiplier)
                        + ModCommonConfig.INSTANCE.UPGRADES.getLevelMult(storageUpgrade.level.getLevel());
                baseMultiplier = false;
            } else if (item == ModItems.ONE_STACK_UPGRADE.get()) {
                hasOneStack = true;
            } else if (item == ModItems.VOID_UPGRADE.get()) {
                hasVoid = true;
            } else if (item == ModItems.CREATIVE_STORAGE_UPGRADE.get()) {
                hasUnlimited = true;
            } else if (item == ModItems.CREATIVE_VENDING_UPGRADE.get()) {
                // The vending upgrade also turns on unlimited storage, as the creative storage
                // upgrade does.
                hasUnlimited = true;
                hasVending = true;
            } else if (item == ModItems.CONVERSION_UPGRADE.get()) {
                hasConversion = true;
            } else if (item == ModItems.ILLUMINATION_UPGRADE.get()) {
                hasIllumination = true;
            } else if (item == ModItems.FILL_LEVEL_UPGRADE.get()) {
                hasFillLevel = true;
            } else if (item == ModItems.BALANCE_FILL_UPGRADE.get()) {
                hasBalanceFill = true;
            } else if (item == ModItems.HOPPER_UPGRADE.get()) {
                hasHopper = true;
            } else if (item instanceof ItemUpgradeRemote remoteUpgrade && remoteUpgrade.isEnabled()) {
                hasRemote = true;
            } else if (item instanceof ItemUpgradeMagnet magnetUpgrade && magnetUpgrade.isEnabled()) {
                hasMagnet = true;
                // Each enabled magnet widens or speeds up the combined magnet settings instead of
                // replacing them.
                storagedrawersaddon$mergeMagnet(magnetUpgrade);
            }
        }

        // The attributes get the combined values, so ring upgrades take effect the same way as
        // direct ones.
        if (attrs != null) {
            attrs.setIsVoid(hasVoid);
            attrs.setHasFillLevel(hasFillLevel);
            attrs.setIsUnlimitedStorage(hasUnlimited);
            attrs.setIsUnlimitedVending(hasVending);
            attrs.setIsDictConvertible(hasConversion);
            attrs.setIsBalancedFill(hasBalanceFill);
            attrs.setIsHopper(hasHopper);
            attrs.setIsMagnet(hasMagnet);
        }
    }

    /**
     * A non-null base result wins. Otherwise the first remote upgrade found is returned, scanning
     * slot order and then content order within each ring.
     */
    @Inject(method = "getRemoteUpgrade", at = @At("RETURN"), cancellable = true)
    private void storagedrawersaddon$getKeyringRemoteUpgrade(CallbackInfoReturnable<ItemStack> cir) {
        if (cir.getReturnValue() != null) {
            return;
        }

        for (ItemStack stack : storagedrawersaddon$keyringContents()) {
            if (stack.getItem() instanceof ItemUpgradeRemote) {
                cir.setReturnValue(stack);
                return;
            }
        }
    }

    /**
     * Same fallback as the remote lookup, but only enabled redstone upgrades are returned, as
     * their type.
     */
    @Inject(method = "getRedstoneType", at = @At("RETURN"), cancellable = true)
    private void storagedrawersaddon$getKeyringRedstoneType(CallbackInfoReturnable<EnumUpgradeRedstone> cir) {
        if (cir.getReturnValue() != null) {
            return;
        }

        for (ItemStack stack : storagedrawersaddon$keyringContents()) {
            if (stack.getItem() instanceof ItemUpgradeRedstone redstoneUpgrade && redstoneUpgrade.isEnabled()) {
                cir.setReturnValue(redstoneUpgrade.type);
                return;
            }
        }
    }

    /**
     * Runs before the base method and may decide the result for it. Empty stacks and items that
     * are not upgrades go straight to the base check.
     */
    @Inject(method = "canAddUpgrade", at = @At("HEAD"), cancellable = true)
    private void storagedrawersaddon$preventKeyringDuplicateGroups(ItemStack candidate, CallbackInfoReturnable<Boolean> cir) {
        if (candidate.isEmpty() || !(candidate.getItem() instanceof ItemUpgrade candidateUpgrade)) {
            return;
        }

        // A ring is accepted only if both the ring limit and the per-item contents limit hold.
        // Either way the base check is skipped, so the ring item itself is not checked against
        // single-use groups.
        if (candidate.getItem() instanceof UpgradeRingItem) {
            if (storagedrawersaddon$canAcceptRing(candidate) && storagedrawersaddon$canAcceptRingContents(candidate)) {
                cir.setReturnValue(true);
            } else {
                cir.setReturnValue(false);
            }
            return;
        }

        // Addon functional upgrades are refused at their limit and otherwise accepted at once,
        // also skipping the base check.
        if (candidate.getItem() instanceof FunctionalDrawerUpgradeItem && !storagedrawersaddon$canAcceptAddonUpgrade(candidate)) {
            cir.setReturnValue(false);
            return;
        }

        if (candidate.getItem() instanceof FunctionalDrawerUpgradeItem) {
            cir.setReturnValue(true);
            return;
        }

        // Ring contents count as installed when checking single-use upgrade groups
        List<ItemStack> installed = storagedrawersaddon$allInstalledUpgrades();

        // A single-use upgrade is refused when containsUpgradeGroup finds its group among the
        // flattened installed stacks. Otherwise cir is left unset and the base method decides.
        if (!candidateUpgrade.getAllowMultiple() && UpgradeRingItem.containsUpgradeGroup(installed.stream(), candidateUpgrade)) {
            cir.setReturnValue(false);
        }
    }

    @Unique
    private boolean storagedrawersaddon$canAcceptRing(ItemStack candidate) {
        int limit = StorageDrawersAddonConfig.ringLimit();
        if (limit <= 0) {
            return true;
        }

        return storagedrawersaddon$countRawUpgrades(candidate.getItem()) + storagedrawersaddon$upgradeCount(candidate) <= limit;
    }

    @Unique
    private boolean storagedrawersaddon$canAcceptAddonUpgrade(ItemStack candidate) {
        int limit = StorageDrawersAddonConfig.addonUpgradeLimit();
        if (limit <= 0) {
            return true;
        }

        // The candidate counts as the one upgrade that goes in, whatever the held stack's size.
        return storagedrawersaddon$countRawUpgrades(candidate.getItem()) + 1 <= limit;
    }

    @Unique
    private boolean storagedrawersaddon$canAcceptRingContents(ItemStack candidate) {
        int limit = StorageDrawersAddonConfig.containedUpgradeLimit();
        if (limit <= 0) {
            return true;
        }

        Map<Item, Integer> counts = storagedrawersaddon$countContainedUpgradeItems();
        for (ItemStack contained : UpgradeRingItem.getContents(candidate).toList()) {
            int nextCount = counts.getOrDefault(contained.getItem(), 0) + storagedrawersaddon$upgradeCount(contained);
            if (nextCount > limit) {
                return false;
            }
            counts.put(contained.getItem(), nextCount);
        }

        return true;
    }

    @Unique
    private Map<Item, Integer> storagedrawersaddon$countContainedUpgradeItems() {
        Map<Item, Integer> counts = new HashMap<>();
        for (ItemStack stack : ((UpgradeDataAccessor) this).storagedrawersaddon$getUpgrades()) {
            if (stack.getItem() instanceof UpgradeRingItem) {
                UpgradeRingItem.getContents(stack).forEach(contained -> storagedrawersaddon$addUpgradeCount(counts, contained));
            }
        }
        return counts;
    }

    @Unique
    private int storagedrawersaddon$countRawUpgrades(Item item) {
        int count = 0;
        for (ItemStack stack : ((UpgradeDataAccessor) this).storagedrawersaddon$getUpgrades()) {
            if (stack.getItem() == item) {
                count += storagedrawersaddon$upgradeCount(stack);
            }
        }
        return count;
    }

    @Unique
    private void storagedrawersaddon$addUpgradeCount(Map<Item, Integer> counts, ItemStack stack) {
        if (!stack.isEmpty() && stack.getItem() instanceof ItemUpgrade) {
            counts.merge(stack.getItem(), storagedrawersaddon$upgradeCount(stack), Integer::sum);
        }
    }

    @Unique
    private int storagedrawersaddon$upgradeCount(ItemStack stack) {
        return Math.max(1, stack.getCount());
    }

    @Unique
    private List<ItemStack> storagedrawersaddon$allInstalledUpgrades() {
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack stack : ((UpgradeDataAccessor) this).storagedrawersaddon$getUpgrades()) {
            if (!stack.isEmpty()) {
                if (stack.getItem() instanceof UpgradeRingItem) {
                    UpgradeRingItem.getContents(stack).forEach(result::add);
                } else {
                    result.add(stack);
                }
            }
        }
        return result;
    }

    @Unique
    private List<ItemStack> storagedrawersaddon$keyringContents() {
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack stack : ((UpgradeDataAccessor) this).storagedrawersaddon$getUpgrades()) {
            if (stack.getItem() instanceof UpgradeRingItem) {
                UpgradeRingItem.getContents(stack).forEach(result::add);
            }
        }
        return result;
    }

    // Combines magnets by taking the largest ranges and the fastest (lowest non-zero) rates
    @Unique
    private void storagedrawersaddon$mergeMagnet(ItemUpgradeMagnet magnetUpgrade) {
        // A missing or wrongly sized range array is replaced with zeros, so the three max steps
        // below always have slots to compare.
        if (magnetRange == null || magnetRange.length != 3) {
            magnetRange = new int[3];
        }

        magnetRange[0] = Math.max(magnetRange[0], magnetUpgrade.getHorzRange());
        magnetRange[1] = Math.max(magnetRange[1], magnetUpgrade.getUpRange());
        magnetRange[2] = Math.max(magnetRange[2], magnetUpgrade.getDownRange());
        // A rate of zero is read as not set yet, so the first magnet sets it, and after that the
        // smaller value is kept. Example: starting at 0, magnets with rates 10 and then 5 give 10,
        // then 5.
        magnetActiveRate = magnetActiveRate == 0 ? magnetUpgrade.getActiveSpeed() : Math.min(magnetActiveRate, magnetUpgrade.getActiveSpeed());
        magnetIdleRate = magnetIdleRate == 0 ? magnetUpgrade.getIdleSpeed() : Math.min(magnetIdleRate, magnetUpgrade.getIdleSpeed());
    }
}

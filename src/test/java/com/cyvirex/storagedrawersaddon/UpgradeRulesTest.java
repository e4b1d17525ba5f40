/*
 * Checks that upgrades held inside rings count like upgrades installed in slots, and that the
 * addon's server config limits decide what canAddUpgrade and setUpgrade accept. Each test builds
 * drawers through the Host helpers from upgrade names, where an entry starting with ring: gives a
 * ring's contents as comma-separated names. CONFIG is static shared state, so each limit test sets
 * the flags and counts it relies on before the calls that read them.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.UpgradeData;
import com.jaquadro.minecraft.storagedrawers.item.EnumUpgradeRedstone;

import org.junit.jupiter.api.Test;

class UpgradeRulesTest extends Host {
    private static final StorageDrawersAddonConfig.Server CONFIG = StorageDrawersAddonConfig.SERVER;

    /**
     * Builds a drawer at the origin from the given entries and returns only its UpgradeData.
     */
    private UpgradeData upgrades(String... installed) {
        return drawer(at(0, 0, 0), installed).upgrades();
    }

    @Test
    void ringContentsActAsInstalledUpgrades() {
        // Nine upgrades spread over two rings; each must switch on its own attribute or flag as if
        // installed directly.
        var drawers = drawer(at(0, 0, 0), "ring:iron_storage_upgrade,void_upgrade,one_stack_upgrade,creative_vending_upgrade,conversion_upgrade",
            "ring:illumination_upgrade,fill_level_upgrade,balance_fill_upgrade,hopper_upgrade");
        var attributes = drawers.getDrawerAttributes();
        assertEquals(8, drawers.upgrades().getStorageMultiplier());
        assertTrue(attributes.isVoid() && drawers.upgrades().hasOneStackUpgrade() && drawers.upgrades().hasIlluminationUpgrade());
        assertTrue(attributes.isUnlimitedStorage() && attributes.isUnlimitedVending() && attributes.isDictConvertible());
        assertTrue(attributes.hasFillLevel() && attributes.isBalancedFill() && attributes.isHopper());
        // The creative storage upgrade alone grants unlimited storage without unlimited vending or
        // void, so the two creative upgrades stay separate.
        var creative = drawer(at(1, 0, 0), "ring:creative_storage_upgrade").getDrawerAttributes();
        assertTrue(creative.isUnlimitedStorage() && !creative.isUnlimitedVending() && !creative.isVoid());
        // Three storage upgrades in a ring plus one direct must equal four direct ones, so ring
        // contents add into the multiplier sum.
        assertEquals(upgrades("obsidian_storage_upgrade", "iron_storage_upgrade", "gold_storage_upgrade", "copper_storage_upgrade").getStorageMultiplier(),
            upgrades("ring:obsidian_storage_upgrade,iron_storage_upgrade,gold_storage_upgrade", "copper_storage_upgrade").getStorageMultiplier());
    }

    @Test
    void magnetsInRingsMergeToLargestRangesAndLowestRates() {
        // Expected values follow the merge the test name describes: per axis (horizontal, up,
        // down) the larger range, and the lower active and idle rates.
        UpgradeData data = upgrades("ring:magnet_upgrade_3", "ring:magnet_upgrade");
        assertArrayEquals(new int[] {16, 8, 4}, data.getMagnetRange());
        assertEquals(2, data.getMagnetActiveRate());
        assertEquals(10, data.getMagnetIdleRate());
    }

    @Test
    void remoteAndRedstoneComeFromRingsUnlessInstalledDirectly() {
        UpgradeData inRing = upgrades("ring:remote_upgrade,max_redstone_upgrade");
        assertSame(stack("remote_upgrade").getItem(), inRing.getRemoteUpgrade().getItem());
        assertEquals(EnumUpgradeRedstone.MAX, inRing.getRedstoneType());
        // Direct remote group and min redstone upgrades must win over the same ring's remote and
        // max redstone upgrades.
        UpgradeData direct = upgrades("remote_group_upgrade", "min_redstone_upgrade", "ring:remote_upgrade,max_redstone_upgrade");
        assertSame(stack("remote_group_upgrade").getItem(), direct.getRemoteUpgrade().getItem());
        assertEquals(EnumUpgradeRedstone.MIN, direct.getRedstoneType());
    }

    @Test
    void ringLimits() {
        // A second ring is refused even though its content differs from the first ring's.
        CONFIG.allowDuplicateRings.set(false);
        UpgradeData data = upgrades("ring:void_upgrade");
        assertFalse(data.canAddUpgrade(ring("hopper_upgrade")));
        CONFIG.allowDuplicateRings.set(true);
        CONFIG.maxSameRingCount.set(2);
        // Slot 1 makes two rings, the cap; a third ring in slot 2 goes over it.
        assertTrue(data.setUpgrade(1, ring("hopper_upgrade")));
        assertFalse(data.setUpgrade(2, ring("conversion_upgrade")));
    }

    @Test
    void addonUpgradeLimits() {
        CONFIG.allowDuplicateAddonUpgrades.set(false);
        UpgradeData data = upgrades("puller_upgrade");
        // A held stack installs one upgrade.
        assertFalse(data.canAddUpgrade(stack("puller_upgrade").copyWithCount(2)));
        // A different addon upgrade is still allowed while duplicates are off.
        assertTrue(data.canAddUpgrade(stack("pusher_upgrade").copyWithCount(2)));
        CONFIG.allowDuplicateAddonUpgrades.set(true);
        CONFIG.maxSameAddonUpgradeCount.set(2);
        // A held count of 16 does not count toward the cap of 2.
        assertTrue(data.canAddUpgrade(stack("pusher_upgrade").copyWithCount(16)));
        assertTrue(data.setUpgrade(1, stack("puller_upgrade")));
        assertFalse(data.setUpgrade(2, stack("puller_upgrade")));
    }

    @Test
    void containedUpgradeLimitsCountAcrossRingsAndWithinTheCandidate() {
        CONFIG.allowDuplicateContainedUpgrades.set(false);
        // Contained duplicates are judged across rings: the installed ring's void upgrade blocks
        // another ring carrying one.
        UpgradeData data = upgrades("ring:void_upgrade");
        assertFalse(data.canAddUpgrade(ring("void_upgrade")));
        assertTrue(data.canAddUpgrade(ring("hopper_upgrade")));
        CONFIG.allowDuplicateContainedUpgrades.set(true);
        CONFIG.maxSameContainedUpgradeCount.set(2);
        // With a cap of 2, a candidate holding two void upgrades plus the installed one makes 3,
        // so the candidate's own contents count too.
        assertFalse(data.canAddUpgrade(ring("void_upgrade", "void_upgrade")));
        assertTrue(data.setUpgrade(1, ring("void_upgrade")));
        assertFalse(data.canAddUpgrade(ring("void_upgrade")));
    }

    @Test
    void singleUseUpgradeIsRefusedWhenAlreadyInstalledInARing() {
        UpgradeData data = upgrades("ring:void_upgrade");
        // Refused because the ring already holds a void upgrade, though no slot holds one
        // directly.
        assertFalse(data.setUpgrade(1, stack("void_upgrade")));
        assertTrue(data.setUpgrade(1, stack("hopper_upgrade")));
        // Storage upgrades allow several.
        assertTrue(data.canAddUpgrade(stack("iron_storage_upgrade")));
    }
}

package com.cyvirex.storagedrawersaddon;

import static com.cyvirex.storagedrawersaddon.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.UpgradeData;
import com.jaquadro.minecraft.storagedrawers.capabilities.BasicDrawerAttributes;
import com.jaquadro.minecraft.storagedrawers.item.EnumUpgradeRedstone;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.*;

class UpgradeRulesTest {
    private ServerLevel level;

    @BeforeEach
    void setUp() throws Exception {
        level = Host.level();
    }

    @AfterEach
    void resetConfig() {
        Host.resetConfig();
    }

    private UpgradeData upgrades(String... installed) {
        return drawer(level, new BlockPos(0, 0, 0), installed).upgrades();
    }

    @Test
    void ringContentsActAsInstalledUpgrades() {
        var drawers = drawer(level, new BlockPos(0, 0, 0), "ring:storagedrawers:iron_storage_upgrade,storagedrawers:void_upgrade");
        // Base multiplier 1 plus iron's 8.
        assertEquals(9, drawers.upgrades().getStorageMultiplier());
        assertTrue(drawers.getDrawerAttributes().isVoid());
    }

    @Test
    void everyFlagUpgradeCountsInsideARing() {
        var drawers = drawer(level, new BlockPos(0, 0, 0),
            "ring:storagedrawers:one_stack_upgrade,storagedrawers:creative_vending_upgrade,storagedrawers:conversion_upgrade,storagedrawers:illumination_upgrade",
            "ring:storagedrawers:fill_level_upgrade,storagedrawers:balanced_fill_upgrade,storagedrawers:hopper_upgrade");
        BasicDrawerAttributes attributes = drawers.getDrawerAttributes();
        assertTrue(drawers.upgrades().hasOneStackUpgrade() && drawers.upgrades().hasIlluminationUpgrade());
        assertTrue(attributes.isUnlimitedStorage() && attributes.isUnlimitedVending() && attributes.isDictConvertible());
        assertTrue(attributes.hasFillLevel() && attributes.isBalancedFill() && attributes.isHopper());
        assertFalse(attributes.isVoid());
        var creative = drawer(level, new BlockPos(1, 0, 0), "ring:storagedrawers:creative_storage_upgrade").getDrawerAttributes();
        assertTrue(creative.isUnlimitedStorage() && !creative.isUnlimitedVending());
    }

    @Test
    void magnetsInRingsMergeToLargestRangesAndLowestRates() {
        UpgradeData data = upgrades("ring:storagedrawers:magnet_upgrade_3", "ring:storagedrawers:magnet_upgrade");
        assertArrayEquals(new int[] {16, 8, 4}, data.getMagnetRange());
        assertEquals(2, data.getMagnetActiveRate());
        assertEquals(10, data.getMagnetIdleRate());
    }

    @Test
    void remoteAndRedstoneComeFromRingsUnlessInstalledDirectly() {
        UpgradeData inRing = upgrades("ring:storagedrawers:remote_upgrade,storagedrawers:max_redstone_upgrade");
        assertSame(stack("remote_upgrade").getItem(), inRing.getRemoteUpgrade().getItem());
        assertEquals(EnumUpgradeRedstone.MAX, inRing.getRedstoneType());

        UpgradeData direct = drawer(level, new BlockPos(1, 0, 0), "remote_group_upgrade", "min_redstone_upgrade",
            "ring:storagedrawers:remote_upgrade,storagedrawers:max_redstone_upgrade").upgrades();
        assertSame(stack("remote_group_upgrade").getItem(), direct.getRemoteUpgrade().getItem());
        assertEquals(EnumUpgradeRedstone.MIN, direct.getRedstoneType());
    }

    @Test
    void defaultsLetAnyNumberIn() {
        UpgradeData data = upgrades("ring:storagedrawers:void_upgrade", "ring:storagedrawers:void_upgrade", "ring:storagedrawers:void_upgrade",
            "puller_upgrade", "puller_upgrade", "puller_upgrade");
        for (int slot = 0; slot < 6; slot++)
            assertFalse(data.getUpgrade(slot).isEmpty(), "slot " + slot);
    }

    @Test
    void ringLimits() {
        StorageDrawersAddonConfig.SERVER.allowDuplicateRings.set(false);
        UpgradeData data = upgrades("ring:storagedrawers:void_upgrade");
        assertFalse(data.canAddUpgrade(ring("hopper_upgrade")));

        StorageDrawersAddonConfig.SERVER.allowDuplicateRings.set(true);
        StorageDrawersAddonConfig.SERVER.maxSameRingCount.set(2);
        assertTrue(data.setUpgrade(1, ring("hopper_upgrade")));
        assertFalse(data.setUpgrade(2, ring("conversion_upgrade")));
    }

    @Test
    void addonUpgradeLimits() {
        StorageDrawersAddonConfig.SERVER.allowDuplicateAddonUpgrades.set(false);
        UpgradeData data = upgrades("puller_upgrade");
        assertFalse(data.canAddUpgrade(stack("puller_upgrade")));
        assertTrue(data.canAddUpgrade(stack("pusher_upgrade")));

        StorageDrawersAddonConfig.SERVER.allowDuplicateAddonUpgrades.set(true);
        StorageDrawersAddonConfig.SERVER.maxSameAddonUpgradeCount.set(2);
        assertTrue(data.setUpgrade(1, stack("puller_upgrade")));
        assertFalse(data.setUpgrade(2, stack("puller_upgrade")));
    }

    @Test
    void containedUpgradeLimitsCountAcrossRingsAndWithinTheCandidate() {
        StorageDrawersAddonConfig.SERVER.allowDuplicateContainedUpgrades.set(false);
        UpgradeData data = upgrades("ring:storagedrawers:void_upgrade");
        assertFalse(data.canAddUpgrade(ring("void_upgrade")));
        assertTrue(data.canAddUpgrade(ring("hopper_upgrade")));

        StorageDrawersAddonConfig.SERVER.allowDuplicateContainedUpgrades.set(true);
        StorageDrawersAddonConfig.SERVER.maxSameContainedUpgradeCount.set(2);
        assertFalse(data.canAddUpgrade(ring("void_upgrade", "void_upgrade")));
        assertTrue(data.setUpgrade(1, ring("void_upgrade")));
        assertFalse(data.canAddUpgrade(ring("void_upgrade")));
    }

    @Test
    void singleUseUpgradeIsRefusedWhenAlreadyInstalledInARing() {
        UpgradeData data = upgrades("ring:storagedrawers:void_upgrade");
        assertFalse(data.setUpgrade(1, stack("void_upgrade")));
        assertTrue(data.setUpgrade(1, stack("hopper_upgrade")));
        // Storage upgrades allow several.
        assertTrue(upgrades("ring:storagedrawers:iron_storage_upgrade").canAddUpgrade(stack("iron_storage_upgrade")));
    }
}

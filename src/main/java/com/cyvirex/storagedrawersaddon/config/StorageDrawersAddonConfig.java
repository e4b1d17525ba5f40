/*
 * Builds the addon's server config spec once, in a static initializer, and exposes three duplicate
 * limits derived from it: rings in a drawer, addon upgrades installed directly, and upgrades
 * stored inside rings. Each limit combines a boolean switch with a count, both held by the Server
 * holder, whose constructor defines the entries under three sections.
 */
package com.cyvirex.storagedrawersaddon.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Addon server config.
 */
public final class StorageDrawersAddonConfig {
    public static final ModConfigSpec SERVER_SPEC;
    public static final Server SERVER;

    static {
        // The Server constructor must register its entries on this builder before build() is
        // called, which is why SERVER is created first.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        SERVER = new Server(builder);
        SERVER_SPEC = builder.build();
    }

    private StorageDrawersAddonConfig() {
    }

    /**
     * Returns the configured count when duplicates are allowed, else 1. With the defaults (true
     * and 0) the result is 0, which the entry's comment defines as unlimited;
     * canAddContainedUpgrade treats any value of 0 or below that way.
     */
    public static int ringLimit() {
        return SERVER.allowDuplicateRings.get() ? SERVER.maxSameRingCount.get() : 1;
    }

    /**
     * Same rule as ringLimit: when duplicates are disabled, the count setting is ignored and 1 is
     * returned.
     */
    public static int addonUpgradeLimit() {
        return SERVER.allowDuplicateAddonUpgrades.get() ? SERVER.maxSameAddonUpgradeCount.get() : 1;
    }

    public static int containedUpgradeLimit() {
        return SERVER.allowDuplicateContainedUpgrades.get() ? SERVER.maxSameContainedUpgradeCount.get() : 1;
    }

    public static final class Server {
        public final ModConfigSpec.BooleanValue allowDuplicateRings;
        public final ModConfigSpec.IntValue maxSameRingCount;
        public final ModConfigSpec.BooleanValue allowDuplicateAddonUpgrades;
        public final ModConfigSpec.IntValue maxSameAddonUpgradeCount;
        public final ModConfigSpec.BooleanValue allowDuplicateContainedUpgrades;
        public final ModConfigSpec.IntValue maxSameContainedUpgradeCount;

        /**
         * Each push/pop pair opens one section, so the keys land under rings, addonUpgrades and
         * ringContents. Every count is range-checked to 0 or more, with 0 as its default.
         */
        private Server(ModConfigSpec.Builder builder) {
            builder.push("rings");
            allowDuplicateRings = builder
                    .comment("Allows the same upgrade ring item to be installed multiple times in one drawer.")
                    .define("allowDuplicateRings", true);
            maxSameRingCount = builder
                    .comment("Maximum count of the same upgrade ring item installed in one drawer. 0 means unlimited.")
                    .defineInRange("maxSameRingCount", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("addonUpgrades");
            allowDuplicateAddonUpgrades = builder
                    .comment("Allows the same Storage Drawers Addon upgrade item to be installed directly multiple times in one drawer.")
                    .define("allowDuplicateAddonUpgrades", true);
            maxSameAddonUpgradeCount = builder
                    .comment("Maximum count of the same Storage Drawers Addon upgrade item installed directly in one drawer. 0 means unlimited.")
                    .defineInRange("maxSameAddonUpgradeCount", 0, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.push("ringContents");
            allowDuplicateContainedUpgrades = builder
                    .comment("Allows the same upgrade item to exist multiple times inside upgrade rings installed in one drawer.")
                    .define("allowDuplicateContainedUpgrades", true);
            maxSameContainedUpgradeCount = builder
                    .comment("Maximum count of the same upgrade item inside upgrade rings installed in one drawer. 0 means unlimited.")
                    .defineInRange("maxSameContainedUpgradeCount", 0, 0, Integer.MAX_VALUE);
            builder.pop();
        }
    }
}

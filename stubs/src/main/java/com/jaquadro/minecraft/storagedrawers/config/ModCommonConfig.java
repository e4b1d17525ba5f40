// Stand-in for Storage Drawers' common config: its default storage multipliers.
package com.jaquadro.minecraft.storagedrawers.config;

public final class ModCommonConfig {
    public static final ModCommonConfig INSTANCE = new ModCommonConfig();
    public final Upgrades UPGRADES = new Upgrades();

    public static final class Upgrades {
        private final int[] levelMults = {1, 2, 4, 8, 16, 32, 64, 128};
        public int getLevelMult(int level) { return levelMults[level]; }
    }
}

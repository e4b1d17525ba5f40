// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    public static class Properties {
        public static Properties of() { return new Properties(); }
        /**
         * Arguments are ignored here; Minecraft keeps them.
         */
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties sound(SoundType soundType) { return this; }
    }
}

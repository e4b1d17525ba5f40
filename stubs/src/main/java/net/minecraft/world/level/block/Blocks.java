// Stand-in for Minecraft's Blocks: air and the vanilla chest.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block CHEST = new ChestBlock(BlockBehaviour.Properties.of());
    private Blocks() {}
}

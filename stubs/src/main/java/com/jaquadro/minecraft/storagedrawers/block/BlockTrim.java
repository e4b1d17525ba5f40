// Stand-in for Storage Drawers' trim block.
package com.jaquadro.minecraft.storagedrawers.block;

import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockTrim extends Block {
    public BlockTrim(BlockBehaviour.Properties properties) { super(properties); }
}

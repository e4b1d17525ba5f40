// Stand-in for Storage Drawers' controller IO.
package com.jaquadro.minecraft.storagedrawers.block.tile;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityControllerIO extends BlockEntity {
    public static final BlockEntityType<BlockEntityControllerIO> TYPE = BlockEntityType.Builder.of(BlockEntityControllerIO::new).build(null);
    public BlockEntityControllerIO(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
}

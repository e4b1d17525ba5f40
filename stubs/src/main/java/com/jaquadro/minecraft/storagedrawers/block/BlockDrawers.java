// Stand-in for Storage Drawers' drawer block.
package com.jaquadro.minecraft.storagedrawers.block;

import com.jaquadro.minecraft.storagedrawers.block.tile.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BlockDrawers extends Block implements EntityBlock {
    private final int drawerCount;

    public BlockDrawers(int drawerCount, BlockBehaviour.Properties properties) {
        super(properties);
        this.drawerCount = drawerCount;
    }

    public int getDrawerCount() { return drawerCount; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockEntityDrawers(pos, state); }
    @Override public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
}

// Stand-in for Fluid Drawers Legacy's fluid drawer block.
package xueluoanping.fluiddrawerslegacy.block;

import com.jaquadro.minecraft.storagedrawers.block.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import xueluoanping.fluiddrawerslegacy.block.blockentity.*;

public class BlockFluidDrawer extends BlockDrawers {
    public BlockFluidDrawer(int drawerCount, BlockBehaviour.Properties properties) { super(drawerCount, properties); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockEntityFluidDrawer(pos, state); }
}

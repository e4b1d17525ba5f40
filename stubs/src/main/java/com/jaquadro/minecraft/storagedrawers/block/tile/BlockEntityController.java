// Stand-in for Storage Drawers' controller: keeps the remote nodes it validated.
package com.jaquadro.minecraft.storagedrawers.block.tile;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityController extends BlockEntity implements IControlGroup {
    public static final BlockEntityType<BlockEntityController> TYPE = BlockEntityType.Builder.of(BlockEntityController::new).build(null);
    private final List<INetworked> validatedNodes = new ArrayList<>();
    public BlockEntityController(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    @Override public void validateRemoteNode(INetworked node) { validatedNodes.add(node); }
    public List<INetworked> getValidatedNodes() { return validatedNodes; }
}

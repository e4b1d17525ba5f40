// Stand-in for Minecraft's ChestBlockEntity: 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.items.*;

public class ChestBlockEntity extends BlockEntity {
    /**
     * The game's chest keeps a private list.
     */
    public final ItemStackHandler items = new ItemStackHandler(27);
    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state); }
}

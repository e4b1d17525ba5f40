// Stand-in for Minecraft's BlockItem: places its block.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    /**
     * Unlike Minecraft, never fails and shrinks the stack even for creative players.
     */
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        context.getLevel().setBlock(context.getClickedPos(), state, Block.UPDATE_ALL);
        block.setPlacedBy(context.getLevel(), context.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}

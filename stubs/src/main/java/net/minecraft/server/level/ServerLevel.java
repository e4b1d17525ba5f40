// Stand-in for Minecraft's ServerLevel: tick() advances the world one game tick.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerLevel extends Level {
    public ServerLevel(ResourceLocation dimension) { super(false, new ResourceKey<>(dimension)); }

    /** Time moves on, due block ticks run through the block's tick, then each block entity's server ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (Map.Entry<ScheduledTick, Long> due : new ArrayList<>(scheduledTicks.entrySet())) {
            if (due.getValue() > gameTime) continue;
            scheduledTicks.remove(due.getKey());
            BlockState state = getBlockState(due.getKey().pos());
            if (state.getBlock() == due.getKey().block()) state.getBlock().tick(state, this, due.getKey().pos(), null);
        }
        for (BlockEntity entity : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(entity.getBlockPos());
            BlockEntityTicker ticker = !entity.isRemoved() && state.getBlock() instanceof EntityBlock block ? block.getTicker(this, state, entity.getType()) : null;
            if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
        }
    }
}

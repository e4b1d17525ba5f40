// Stand-in for Minecraft's Level: blocks, block entities, game time, block ticks, capabilities, entities.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.capabilities.*;
import org.jetbrains.annotations.*;

public abstract class Level {
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>();
    private final List<BlockCapabilityCache<?, ?>> capabilityCaches = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> changed = new HashSet<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public ResourceKey<Level> dimension() { return dimension; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** A new block replaces the old block entity (removed) with its own; then the caches watching the position are told. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and no neighbour updates or onPlace/onRemove run; unlike Minecraft,
        // the result is true even when the state is unchanged.
        Block old = getBlockState(pos).getBlock();
        states.put(pos, state);
        if (old != state.getBlock()) {
            Optional.ofNullable(blockEntities.remove(pos)).ifPresent(BlockEntity::setRemoved);
            if (state.getBlock() instanceof EntityBlock block) Optional.ofNullable(block.newBlockEntity(pos, state)).ifPresent(this::setBlockEntity);
        }
        capabilityCaches.removeIf(cache -> cache.pos().equals(pos) && !cache.onBlockChanged());
        return true;
    }

    /**
     * Ignores isMoving and always leaves air; Minecraft places the block of the position's fluid,
     * such as water for a waterlogged block.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /** Adds a block entity to the level, as chunk loading does, and runs its onLoad. */
    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        blockEntities.put(entity.getBlockPos(), entity);
        entity.onLoad();
    }

    /**
     * Does nothing here; on a server Minecraft sends the change to watching clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void blockEntityChanged(BlockPos pos) { changed.add(pos); }

    /** Whether a block entity here was marked changed since the last call. */
    public boolean takeChanged(BlockPos pos) { return changed.remove(pos); }

    /** Like the game, one pending tick per position and block; a second request is ignored. */
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.putIfAbsent(new ScheduledTick(pos, block), gameTime + delay); }
    public boolean hasScheduledTick(BlockPos pos, Block block) { return scheduledTicks.containsKey(new ScheduledTick(pos, block)); }

    @Nullable public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return getCapability(capability, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    @Nullable public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, @Nullable C context) {
        return capability.getCapability(this, pos, state, blockEntity, context);
    }

    public void addCapabilityCache(BlockCapabilityCache<?, ?> cache) { capabilityCaches.add(cache); }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return entities; }
    protected record ScheduledTick(BlockPos pos, Block block) {}
}

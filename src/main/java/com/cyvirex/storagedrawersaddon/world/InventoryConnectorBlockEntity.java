/*
 * Exposes the item slots of nearby non-drawer inventories to a Storage Drawers network as drawers.
 * On the server, a staggered rebuild runs once every 20 ticks. It walks breadth-first from this
 * block through connector and trim blocks within 16 blocks, records each adjacent block face that
 * offers an item handler, and flattens those handlers' slots into one indexed list. getDrawer
 * wraps a list entry in a view that reads and writes the handler directly, and the bound control
 * group is asked to revalidate when the slot count changes. Frame material data is saved, sent to
 * clients and drives the model data.
 */
package com.cyvirex.storagedrawersaddon.world;

import com.jaquadro.minecraft.storagedrawers.api.capabilities.IItemRepository;
import com.jaquadro.minecraft.storagedrawers.api.framing.IFramedBlockEntity;
import com.jaquadro.minecraft.storagedrawers.api.storage.IControlGroup;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawer;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawerAttributes;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawerGroup;
import com.jaquadro.minecraft.storagedrawers.api.storage.INetworked;
import com.jaquadro.minecraft.storagedrawers.block.BlockTrim;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityController;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityControllerIO;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.modelprops.FramedModelProperties;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.MaterialData;
import com.jaquadro.minecraft.storagedrawers.capabilities.BasicDrawerAttributes;
import com.jaquadro.minecraft.storagedrawers.capabilities.Capabilities;
import com.jaquadro.minecraft.storagedrawers.capabilities.DrawerItemRepository;
import com.cyvirex.storagedrawersaddon.registry.ModBlockEntities;
import com.texelsaurus.minecraft.chameleon.capabilities.ChameleonCapability;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public class InventoryConnectorBlockEntity extends BlockEntity implements IDrawerGroup, INetworked, IFramedBlockEntity
{
    /**
     * Radius of the discovery walk. It is compared squared against the distance from this entity,
     * so 16 allows a squared distance of up to 256.
     */
    private static final int SCAN_RANGE = 16;

    /**
     * One attribute set for the whole group; fill level is switched on in the constructor.
     */
    private final BasicDrawerAttributes attributes = new BasicDrawerAttributes();
    private final DrawerItemRepository itemRepository = new DrawerItemRepository(this);
    private final MaterialData materialData = new MaterialData();
    /**
     * Keyed by position and side, and kept across rebuilds so a face that is found again reuses
     * its capability cache.
     */
    private final Map<BlockFace, CachedInventory> inventoryCache = new HashMap<>();

    /**
     * Drawer slot numbers are indices into this list. Each rebuild replaces it with an immutable
     * copy instead of editing it in place.
     */
    private List<SlotRef> slots = List.of();
    /**
     * Set by softBindControlGroup, cleared by unbindControlGroup, and told to revalidate when the
     * slot count changes.
     */
    private IControlGroup boundControlGroup;

    public InventoryConnectorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.INVENTORY_CONNECTOR.get(), pos, blockState);
        attributes.setHasFillLevel(true);
    }

    @Override
    public MaterialData material() {
        return materialData;
    }

    public ModelData getModelData() {
        return FramedModelProperties.getModelData(this);
    }

    /**
     * Marks the entity dirty, refreshes the local model data and, when a level is present, sends a
     * block update so clients get the material data through getUpdateTag or getUpdatePacket.
     */
    public void syncFrameMaterials() {
        setChanged();
        requestModelDataUpdate();
        if (level != null) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    public void serverTick() {
        if (level == null || level.isClientSide())
            return;

        // Stagger rebuilds across connectors by their position
        long cadence = Math.floorMod(worldPosition.asLong(), 20);
        if (level.getGameTime() % 20 == cadence)
            rebuildInventoryCache();
    }

    public IItemRepository itemRepository() {
        return itemRepository;
    }

    public int getDrawerCount() {
        return slots.size();
    }

    /**
     * Builds a new view on each call. An index outside the list, a handler that is gone, or a
     * handler that now has fewer slots than ref.slot() all yield the shared disabled drawer; with
     * 5 slots, index 5 is disabled.
     */
    public IDrawer getDrawer(int slot) {
        if (slot < 0 || slot >= slots.size())
            return DisabledInventoryDrawer.INSTANCE;

        SlotRef ref = slots.get(slot);
        IItemHandler handler = ref.inventory().handler();
        if (handler == null || ref.slot() >= handler.getSlots())
            return DisabledInventoryDrawer.INSTANCE;

        return new InventoryDrawer(handler, ref.slot());
    }

    /**
     * Lists every index 0..n-1, including slots whose handler has since gone away.
     */
    public int[] getAccessibleDrawerSlots() {
        int[] accessible = new int[slots.size()];
        Arrays.setAll(accessible, i -> i);
        return accessible;
    }

    @Override
    public <T> T getCapability(ChameleonCapability<T> capability) {
        // Unchecked casts; any other capability falls through to the IDrawerGroup default.
        if (capability == Capabilities.DRAWER_ATTRIBUTES)
            return (T) attributes;
        if (capability == Capabilities.ITEM_REPOSITORY)
            return (T) itemRepository;
        if (capability == Capabilities.DRAWER_GROUP)
            return (T) this;

        return IDrawerGroup.super.getCapability(capability);
    }

    public IControlGroup getBoundControlGroup() {
        return boundControlGroup;
    }

    public void softBindControlGroup(IControlGroup group) {
        boundControlGroup = group;
    }

    public void unbindControlGroup() {
        boundControlGroup = null;
    }

    public void scheduleValidation() {
        // Rebuilds at once instead of waiting for this connector's next staggered tick.
        rebuildInventoryCache();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Invalidating each entry makes its capability cache's validity check fail and its
        // handler() return null, and the empty slot list makes getDrawerCount return 0.
        inventoryCache.values().forEach(CachedInventory::invalidate);
        inventoryCache.clear();
        slots = List.of();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Only the frame material is persisted; the inventory cache and slot list are rebuilt by
        // the next server tick.
        super.loadAdditional(tag, registries);
        materialData.read(registries, tag);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        materialData.write(registries, tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Adding the material here lets the first chunk sync carry the frame as well as later
        // updates.
        CompoundTag tag = super.getUpdateTag(registries);
        materialData.write(registries, tag);
        return tag;
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
        // A packet without a tag is ignored; otherwise the material is read and the model is
        // refreshed.
        if (packet.getTag() != null) {
            materialData.read(registries, packet.getTag());
            requestModelDataUpdate();
        }
    }

    private void rebuildInventoryCache() {
        // Only a server level can back the capability caches, so client copies keep an empty slot
        // list.
        if (!(level instanceof ServerLevel serverLevel))
            return;

        Map<BlockFace, CachedInventory> nextCache = new HashMap<>();
        Set<BlockFace> discovered = discoverInventories();

        for (BlockFace face : discovered) {
            // Faces still present keep their existing CachedInventory by taking it out of the old
            // map, unless it was invalidated; then the face gets a fresh one. What is left in the
            // old map afterwards is exactly the faces no longer found.
            CachedInventory cached = inventoryCache.remove(face);
            if (cached == null || !cached.valid)
                cached = new CachedInventory(serverLevel, face);

            nextCache.put(face, cached);
        }

        // Invalidating the leftovers before dropping them makes their caches' validity checks fail
        // from now on.
        inventoryCache.values().forEach(CachedInventory::invalidate);
        inventoryCache.clear();
        inventoryCache.putAll(nextCache);

        List<SlotRef> nextSlots = new ArrayList<>();
        // Slot order follows the map's iteration order, which HashMap does not guarantee to keep
        // the same across rebuilds.
        for (CachedInventory inventory : inventoryCache.values()) {
            IItemHandler handler = inventory.handler();
            if (handler == null)
                continue;

            for (int slot = 0; slot < handler.getSlots(); slot++)
                nextSlots.add(new SlotRef(inventory, slot));
        }

        // Only the count is compared. If a 27-slot chest is replaced by another 27-slot chest, the
        // list is still replaced, but nothing is marked changed and no revalidation is requested.
        boolean changed = nextSlots.size() != slots.size();
        slots = List.copyOf(nextSlots);
        if (changed) {
            setChanged();
            if (boundControlGroup != null)
                boundControlGroup.validateRemoteNode(this);
        }
    }

    /**
     * Visits each position at most once. A neighbour is queued for further expansion only if it is
     * a connector or trim block; every neighbour is also tested as an inventory. As a result,
     * inventories are found only next to this block or to the chain of connectors and trim
     * reachable from it.
     */
    private Set<BlockFace> discoverInventories() {
        Set<BlockFace> inventories = new HashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(worldPosition);
        visited.add(worldPosition);

        int maxDistance = SCAN_RANGE * SCAN_RANGE;
        while (!queue.isEmpty()) {
            BlockPos current = queue.remove();

            for (Direction direction : Direction.values()) {
                BlockPos target = current.relative(direction);
                // The range check comes before marking a position visited, so an out-of-range
                // position may be tested again from another neighbour.
                if (visited.contains(target) || target.distSqr(worldPosition) > maxDistance)
                    continue;

                visited.add(target);
                BlockState state = level.getBlockState(target);
                Block block = state.getBlock();

                if (isNetworkPassthrough(block))
                    queue.add(target);

                // The face of the target that touches the current block; it is the side context
                // for the capability query.
                Direction side = direction.getOpposite();
                BlockEntity blockEntity = level.getBlockEntity(target);
                // Because BlockFace includes the side, a block reached from two different
                // neighbours is recorded once per side, each with its own cache.
                if (isExternalInventory(blockEntity)
                        && level.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK,
                        target, state, blockEntity, side) != null)
                    inventories.add(new BlockFace(target, side));
            }
        }

        return inventories;
    }

    private boolean isExternalInventory(@Nullable BlockEntity blockEntity) {
        // Drawers, controllers, other connectors and anything networked are never counted as
        // external inventories, even if they expose an item handler.
        return blockEntity != null
                && !(blockEntity instanceof InventoryConnectorBlockEntity)
                && !(blockEntity instanceof BlockEntityController)
                && !(blockEntity instanceof BlockEntityControllerIO)
                && !(blockEntity instanceof BlockEntityDrawers)
                && !(blockEntity instanceof IDrawerGroup)
                && !(blockEntity instanceof INetworked);
    }

    private boolean isNetworkPassthrough(Block block) {
        // Only these blocks carry the walk onward; every other block ends that branch.
        return block instanceof InventoryConnectorBlock || block instanceof BlockTrim;
    }

    /**
     * Record equality on position and side lets it serve as a map and set key.
     */
    private record BlockFace(BlockPos pos, Direction side) {
    }

    /**
     * Holds the cache entry rather than a handler, so getDrawer looks up the current handler on
     * every call.
     */
    private record SlotRef(CachedInventory inventory, int slot) {
    }

    private class CachedInventory {
        private boolean valid = true;
        /**
         * Cleared by invalidate or onInvalid and never set back; a rebuild replaces an invalid
         * entry with a new one.
         */
        private final BlockCapabilityCache<IItemHandler, Direction> itemCache;

        private CachedInventory(ServerLevel level, BlockFace face) {
            this.itemCache = BlockCapabilityCache.create(
                    net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK,
                    level,
                    face.pos(),
                    face.side(),
                    () -> valid && !InventoryConnectorBlockEntity.this.isRemoved(),
                    this::onInvalid
            );
        }

        private IItemHandler handler() {
            // Even while valid, the cache may return null if the block no longer provides a
            // handler.
            return valid ? itemCache.getCapability() : null;
        }

        private void invalidate() {
            // Unlike onInvalid, this does not mark the entity changed.
            valid = false;
        }

        /**
         * After this, handler() returns null, so the slots of this inventory read as disabled
         * until the next rebuild, which gives the face a fresh entry if it is found again.
         */
        private void onInvalid() {
            valid = false;
            InventoryConnectorBlockEntity.this.setChanged();
        }
    }

    /**
     * Every read and write goes straight to the handler slot; the only state of its own is the
     * pending prototype.
     */
    private static class InventoryDrawer implements IDrawer {
        private final IItemHandler handler;
        private final int slot;
        /**
         * Gives an empty slot an item type for insertion. It lives only in this instance, and
         * getDrawer makes a new instance per call.
         */
        private ItemStack pendingPrototype = ItemStack.EMPTY;

        private InventoryDrawer(IItemHandler handler, int slot) {
            this.handler = handler;
            this.slot = slot;
        }

        @Override
        public ItemStack getStoredItemPrototype() {
            // Real slot contents take priority over the pending prototype.
            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty())
                return stack.copyWithCount(1);

            return pendingPrototype.copyWithCount(1);
        }

        @Override
        public IDrawer setStoredItem(ItemStack itemStack) {
            // Only records a one-item copy; the handler is not touched.
            pendingPrototype = itemStack.copyWithCount(1);
            return this;
        }

        @Override
        public int getStoredItemCount() {
            return handler.getStackInSlot(slot).getCount();
        }

        @Override
        public void setStoredItemCount(int amount) {
            int current = getStoredItemCount();
            // Works by difference. With 10 items in the slot, setting 16 inserts 6 and setting 4
            // extracts 6; any amount that could not be moved is dropped.
            adjustStoredItemCount(amount - current);
        }

        @Override
        public int adjustStoredItemCount(int amount) {
            if (amount == 0)
                return 0;

            if (amount > 0) {
                ItemStack prototype = getStoredItemPrototype();
                if (prototype.isEmpty())
                    return amount;

                ItemStack remainder = handler.insertItem(slot, prototype.copyWithCount(amount), false);
                return remainder.getCount();
            }

            ItemStack extracted = handler.extractItem(slot, -amount, false);
            return -amount - extracted.getCount();
        }

        public int getMaxCapacity(ItemStack itemStack) {
            // For example, ender pearls in a slot with limit 64 give min(16, 64) = 16.
            return Math.min(itemStack.getMaxStackSize(), handler.getSlotLimit(slot));
        }

        @Override
        public int getRemainingCapacity() {
            ItemStack stack = handler.getStackInSlot(slot);
            if (stack.isEmpty())
                return handler.getSlotLimit(slot);

            return Math.max(0, Math.min(stack.getMaxStackSize(), handler.getSlotLimit(slot)) - stack.getCount());
        }

        /**
         * Rejects empty stacks, predicate failures and items the handler refuses, then accepts
         * only an empty slot or an identical item with the same components; capacity is not
         * checked.
         */
        public boolean canItemBeStored(ItemStack itemStack, Predicate<ItemStack> predicate) {
            if (itemStack.isEmpty() || predicate != null && !predicate.test(itemStack))
                return false;

            if (!handler.isItemValid(slot, itemStack))
                return false;

            ItemStack current = handler.getStackInSlot(slot);
            return current.isEmpty() || ItemStack.isSameItemSameComponents(current, itemStack);
        }

        public boolean canItemBeExtracted(ItemStack itemStack, Predicate<ItemStack> predicate) {
            // The predicate is tested against the slot contents, not the argument; an empty
            // argument matches any contents.
            ItemStack current = handler.getStackInSlot(slot);
            if (current.isEmpty())
                return false;
            if (predicate != null && !predicate.test(current))
                return false;

            return itemStack.isEmpty() || ItemStack.isSameItemSameComponents(current, itemStack);
        }

        @Override
        public boolean isEmpty() {
            return handler.getStackInSlot(slot).isEmpty();
        }

        public IDrawerAttributes getAttributes() {
            // Fresh default attributes on each call, separate from the group's shared attributes.
            return new BasicDrawerAttributes();
        }

        public IDrawer copy() {
            // Returns the same instance, so a copy shares the handler and the pending prototype.
            return this;
        }
    }

    /**
     * A single shared instance returned for indices that no longer resolve to a handler slot. It
     * reports empty with zero capacity, refuses every item and ignores writes.
     */
    private static class DisabledInventoryDrawer implements IDrawer {
        private static final DisabledInventoryDrawer INSTANCE = new DisabledInventoryDrawer();

        @Override
        public ItemStack getStoredItemPrototype() {
            return ItemStack.EMPTY;
        }

        @Override
        public IDrawer setStoredItem(ItemStack itemStack) {
            return this;
        }

        @Override
        public int getStoredItemCount() {
            return 0;
        }

        @Override
        public void setStoredItemCount(int amount) {
        }

        public int getMaxCapacity(ItemStack itemStack) {
            return 0;
        }

        @Override
        public int getRemainingCapacity() {
            return 0;
        }

        public boolean canItemBeStored(ItemStack itemStack, Predicate<ItemStack> predicate) {
            return false;
        }

        public boolean canItemBeExtracted(ItemStack itemStack, Predicate<ItemStack> predicate) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        public boolean isEnabled() {
            // Lets callers tell this drawer apart from a real but empty slot.
            return false;
        }

        public IDrawer copy() {
            return this;
        }
    }
}

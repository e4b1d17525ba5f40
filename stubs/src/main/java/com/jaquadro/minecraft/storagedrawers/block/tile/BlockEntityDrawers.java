// Stand-in for Storage Drawers' drawer block entity: drawers sized by the storage multiplier, and upgrade slots.
// An upgrade change calls onAttributeChanged and setChanged; joining a level calls onEntityLoad.
package com.jaquadro.minecraft.storagedrawers.block.tile;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import com.jaquadro.minecraft.storagedrawers.block.*;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.*;
import com.jaquadro.minecraft.storagedrawers.capabilities.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityDrawers extends BlockEntity implements IDrawerGroup {
    public static final BlockEntityType<BlockEntityDrawers> TYPE = BlockEntityType.Builder.of(BlockEntityDrawers::new).build(null);
    /** Stacks one drawer of a single-drawer block holds before upgrades. */
    private static final int BASE_STACKS = 32;
    private final BasicDrawerAttributes attributes = new BasicDrawerAttributes();
    private final UpgradeData upgradeData = new UpgradeData(7, attributes, () -> {
        onAttributeChanged();
        setChanged();
    });
    private final StandardDrawer[] drawers;
    public BlockEntityDrawers(BlockPos pos, BlockState state) { this(TYPE, pos, state); }

    protected BlockEntityDrawers(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        drawers = new StandardDrawer[((BlockDrawers) state.getBlock()).getDrawerCount()];
        Arrays.setAll(drawers, i -> new StandardDrawer());
    }

    public UpgradeData upgrades() { return upgradeData; }
    public BasicDrawerAttributes getDrawerAttributes() { return attributes; }
    @Override public int getDrawerCount() { return drawers.length; }
    @Override public IDrawer getDrawer(int slot) { return drawers[slot]; }
    @Override public int[] getAccessibleDrawerSlots() { return IntStream.range(0, drawers.length).toArray(); }
    public void onAttributeChanged() {}
    @Override public void setChanged() { super.setChanged(); }
    @Override public void onLoad() { onEntityLoad(); }
    public void onEntityLoad() {}

    private class StandardDrawer implements IDrawer {
        private ItemStack prototype = ItemStack.EMPTY;
        private int count;
        @Override public ItemStack getStoredItemPrototype() { return prototype; }

        @Override public IDrawer setStoredItem(ItemStack itemPrototype) {
            prototype = itemPrototype.copyWithCount(1);
            count = 0;
            return this;
        }

        @Override public int getStoredItemCount() { return count; }

        /** An emptied drawer forgets its item. */
        @Override public void setStoredItemCount(int amount) {
            count = Math.max(0, Math.min(amount, getMaxCapacity(prototype)));
            if (count == 0) prototype = ItemStack.EMPTY;
        }

        /** An empty drawer is sized for a stack of 64. */
        @Override public int getMaxCapacity(ItemStack itemPrototype) {
            return (itemPrototype.isEmpty() ? 64 : itemPrototype.getMaxStackSize()) * BASE_STACKS / drawers.length * upgradeData.getStorageMultiplier();
        }

        @Override public int getRemainingCapacity() { return getMaxCapacity(prototype) - count; }

        @Override public boolean canItemBeStored(ItemStack itemPrototype, Predicate<ItemStack> matchPredicate) {
            return (prototype.isEmpty() || ItemStack.isSameItemSameComponents(prototype, itemPrototype))
                && (matchPredicate == null || matchPredicate.test(itemPrototype));
        }

        @Override public boolean canItemBeExtracted(ItemStack itemPrototype, Predicate<ItemStack> matchPredicate) {
            return !prototype.isEmpty() && canItemBeStored(itemPrototype, matchPredicate);
        }

        @Override public boolean isEmpty() { return prototype.isEmpty(); }
        /**
         * Here copy returns this same drawer, unlike the mod, whose copy gives a separate drawer;
         * any change made through the result changes this one.
         */
        @Override public IDrawer copy() { return this; }
    }
}

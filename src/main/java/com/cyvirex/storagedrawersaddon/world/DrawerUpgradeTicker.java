/*
 * Runs functional upgrades on the server, whether they sit in a drawer's upgrade slot or inside an
 * upgrade ring. A static map holds an age counter for each dimension and position, and each tick
 * call raises that counter by one. Every upgrade kind acts only on certain multiples of the age.
 * Obsidian generators add obsidian to the drawers, while pullers and pushers move items to or from
 * neighbouring item handlers in the directions configured on the upgrade. The block entity is
 * marked changed once per call if any upgrade did something.
 */
package com.cyvirex.storagedrawersaddon.world;

import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawer;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.cyvirex.storagedrawersaddon.item.FunctionalDrawerUpgradeItem;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public final class DrawerUpgradeTicker {
    /**
     * Pullers and pushers act only when the age is a multiple of this, so on every fourth call for
     * a position.
     */
    private static final int UPGRADE_TICK = 4;
    private static final int ITEMS_PER_OPERATION = 4;
    /**
     * Given one call per game tick, an obsidian generator yields one obsidian every 300 ticks.
     */
    private static final int OBSIDIAN_GENERATOR_INTERVAL = 300;
    /**
     * Shared by every level and position; an entry remains until the sweep in tickState drops
     * positions that have not been seen recently.
     */
    private static final Map<TickKey, TickState> TICK_STATES = new HashMap<>();

    public static void tick(BlockEntityDrawers drawers, Level level, BlockPos pos) {
        if (level.isClientSide) return;

        TickState tickState = tickState(level, pos);
        // The age is raised before any check, so the first call for a position sees age 1 and the
        // first obsidian arrives at age 300.
        tickState.age++;
        boolean changed = false;

        for (int slot = 0; slot < drawers.upgrades().getSlotCount(); slot++) {
            ItemStack upgradeStack = drawers.upgrades().getUpgrade(slot);
            if (upgradeStack.getItem() instanceof UpgradeRingItem) {
                for (ItemStack contained : UpgradeRingItem.getContents(upgradeStack).toList()) {
                    if (contained.getItem() instanceof FunctionalDrawerUpgradeItem functional) {
                        // The |= still runs every later upgrade after one has succeeded, and all
                        // upgrades in one drawer share the same age.
                        changed |= tickFunctional(drawers, level, pos, functional, contained, tickState);
                    }
                }
            } else if (upgradeStack.getItem() instanceof FunctionalDrawerUpgradeItem functional) {
                changed |= tickFunctional(drawers, level, pos, functional, upgradeStack, tickState);
            }
        }

        if (changed) drawers.setChanged();
    }

    public static boolean hasFunctionalUpgrades(BlockEntityDrawers drawers) {
        for (int slot = 0; slot < drawers.upgrades().getSlotCount(); slot++) {
            ItemStack upgradeStack = drawers.upgrades().getUpgrade(slot);
            if (upgradeStack.getItem() instanceof UpgradeRingItem) {
                for (ItemStack contained : UpgradeRingItem.getContents(upgradeStack).toList()) {
                    if (contained.getItem() instanceof FunctionalDrawerUpgradeItem) return true;
                }
            } else if (upgradeStack.getItem() instanceof FunctionalDrawerUpgradeItem) {
                return true;
            }
        }
        return false;
    }

    private static boolean tickFunctional(BlockEntityDrawers drawers, Level level, BlockPos pos,
                                          FunctionalDrawerUpgradeItem upgrade, ItemStack upgradeStack, TickState tickState) {
        return switch (upgrade.kind()) {
            // The && short-circuits, so the work runs only on matching ages; every other call
            // reports no change.
            case OBSIDIAN_GENERATOR -> tickState.age % OBSIDIAN_GENERATOR_INTERVAL == 0 && generate(drawers, new ItemStack(Items.OBSIDIAN));
            case LAVA_GENERATOR -> false;
            case PULLER -> tickState.age % UPGRADE_TICK == 0
                && pullFromNeighbors(drawers, level, pos, FunctionalDrawerUpgradeItem.configuredDirections(upgradeStack));
            case PUSHER -> tickState.age % UPGRADE_TICK == 0
                && pushToNeighbors(drawers, level, pos, FunctionalDrawerUpgradeItem.configuredDirections(upgradeStack));
        };
    }

    private static TickState tickState(Level level, BlockPos pos) {
        long now = level.getGameTime();
        TickKey key = new TickKey(level.dimension().location().toString(), pos.asLong());
        TickState state = TICK_STATES.computeIfAbsent(key, ignored -> new TickState());
        state.lastSeen = now;
        // lastSeen was just set, so this entry survives the sweep. The sweep runs only on calls
        // where game time is a multiple of 1200. An entry last seen at 1100 is dropped at 2400
        // because 1300 > 1200, while one seen at 1200 is kept. A dropped position starts again
        // from age 0.
        if (now % 1200L == 0L) {
            Iterator<Map.Entry<TickKey, TickState>> iterator = TICK_STATES.entrySet().iterator();
            while (iterator.hasNext()) {
                if (now - iterator.next().getValue().lastSeen > 1200L) iterator.remove();
            }
        }
        return state;
    }

    /**
     * Adds one item to the first accessible drawer that takes it. An empty drawer gets a one-count
     * prototype; a drawer holding the same item and components grows by one if it has room. If no
     * drawer qualifies, it returns false and nothing changes.
     */
    private static boolean generate(BlockEntityDrawers drawers, ItemStack generated) {
        for (int slot : drawers.getAccessibleDrawerSlots()) {
            IDrawer drawer = drawers.getDrawer(slot);
            if (!drawer.canItemBeStored(generated)) continue;
            if (drawer.isEmpty()) {
                drawer.setStoredItem(generated.copyWithCount(1));
                drawer.setStoredItemCount(1);
                return true;
            }
            if (ItemStack.isSameItemSameComponents(drawer.getStoredItemPrototype(), generated)
                && drawer.getRemainingCapacity() > 0) {
                drawer.adjustStoredItemCount(1);
                return true;
            }
        }
        return false;
    }

    private static boolean pullFromNeighbors(BlockEntityDrawers drawers, Level level, BlockPos pos, Iterable<Direction> directions) {
        for (Direction direction : directions) {
            // Queries the neighbour on the face that points back at this drawer; a block without
            // an item handler is skipped.
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(direction), direction.getOpposite());
            if (handler == null) continue;
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                // The simulation only measures what the slot can give, up to four items. Those
                // items go into the drawers for real, and then exactly the accepted amount is
                // extracted.
                ItemStack simulated = handler.extractItem(slot, ITEMS_PER_OPERATION, true);
                if (simulated.isEmpty()) continue;
                int moved = insertIntoDrawers(drawers, simulated);
                if (moved > 0) {
                    handler.extractItem(slot, moved, false);
                    // At most one slot of one neighbour is served per operation.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Spreads the stack over the accessible drawers in slot order and returns how many items went
     * in. With 4 items, a drawer with room for 3 takes 3, and the next matching drawer takes the
     * last 1, for a total of 4.
     */
    private static int insertIntoDrawers(BlockEntityDrawers drawers, ItemStack stack) {
        int remaining = stack.getCount();
        for (int slot : drawers.getAccessibleDrawerSlots()) {
            IDrawer drawer = drawers.getDrawer(slot);
            if (!drawer.canItemBeStored(stack) || drawer.getAcceptingRemainingCapacity() <= 0) continue;
            int moved = Math.min(remaining, drawer.getAcceptingRemainingCapacity());
            // An empty drawer first takes a one-count prototype and then the moved count. A drawer
            // holding a different item is skipped and nothing is counted for it.
            if (drawer.isEmpty()) {
                drawer.setStoredItem(stack.copyWithCount(1));
                drawer.setStoredItemCount(moved);
            } else if (ItemStack.isSameItemSameComponents(drawer.getStoredItemPrototype(), stack)) {
                drawer.adjustStoredItemCount(moved);
            } else {
                continue;
            }
            remaining -= moved;
            if (remaining <= 0) break;
        }
        return stack.getCount() - remaining;
    }

    private static boolean pushToNeighbors(BlockEntityDrawers drawers, Level level, BlockPos pos, Iterable<Direction> directions) {
        for (int slot : drawers.getAccessibleDrawerSlots()) {
            IDrawer drawer = drawers.getDrawer(slot);
            if (drawer.isEmpty()) continue;
            // A drawer holding 2 items offers 2, and one holding 100 offers 4.
            int amount = Math.min(ITEMS_PER_OPERATION, drawer.getStoredItemCount());
            ItemStack stored = drawer.getStoredItemPrototype().copyWithCount(amount);
            if (!drawer.canItemBeExtracted(stored)) continue;
            for (Direction direction : directions) {
                IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(direction), direction.getOpposite());
                if (handler == null) continue;
                // Simulates first, so the drawer is debited by exactly the amount the handler
                // reports it can accept.
                int movable = getInsertableAmount(handler, stored);
                if (movable <= 0) continue;
                ItemStack moved = stored.copyWithCount(movable);
                insertIntoHandler(handler, moved);
                drawer.adjustStoredItemCount(-movable);
                // Returns after the first transfer, so one operation moves items from one drawer
                // into one neighbour.
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the stack through the slots in order as a simulation, handing each slot's remainder to
     * the next, and returns the total that would be accepted.
     */
    private static int getInsertableAmount(IItemHandler handler, ItemStack stack) {
        ItemStack remainder = stack.copy();
        for (int slot = 0; slot < handler.getSlots() && !remainder.isEmpty(); slot++) {
            remainder = handler.insertItem(slot, remainder, true);
        }
        return stack.getCount() - remainder.getCount();
    }

    private static void insertIntoHandler(IItemHandler handler, ItemStack stack) {
        ItemStack remainder = stack.copy();
        for (int slot = 0; slot < handler.getSlots() && !remainder.isEmpty(); slot++) {
            remainder = handler.insertItem(slot, remainder, false);
        }
    }

    private DrawerUpgradeTicker() {}

    /**
     * The dimension id plus the packed position, so the same coordinates in different dimensions
     * keep separate ages.
     */
    private record TickKey(String dimension, long pos) {}

    private static final class TickState {
        private int age;
        /**
         * Game time of the latest call for this position, compared by the sweep.
         */
        private long lastSeen;
    }
}

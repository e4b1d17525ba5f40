/*
 * Upgrade item that holds up to eight other drawer upgrades in the Storage Drawers keyring
 * contents component. Right-clicking the ring in a slot with an empty cursor takes out the last
 * stored upgrade. With an upgrade on the cursor it stores one of it, subject to the capacity and
 * the contained-duplicate limit from config. The first stored upgrade picks a numeric index that
 * the client turns into an item model property, and the contents are dropped when the ring's item
 * entity is destroyed.
 */
package com.cyvirex.storagedrawersaddon.item;

import com.jaquadro.minecraft.storagedrawers.components.item.KeyringContents;
import com.jaquadro.minecraft.storagedrawers.core.ModDataComponents;
import com.jaquadro.minecraft.storagedrawers.inventory.tooltip.KeyringTooltip;
import com.jaquadro.minecraft.storagedrawers.item.ItemUpgrade;
import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;

/**
 * Integrated upgrade carrier item.
 */
public class UpgradeRingItem extends ItemUpgrade {
    /**
     * Capacity counted in stored entries; each entry added here holds exactly one item.
     */
    private static final int MAX_UPGRADES = 8;

    public UpgradeRingItem(Item.Properties properties) {
        super(properties);
        setAllowMultiple(true);
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack ring, ItemStack cursor, Slot sourceSlot,
                                            ClickAction action, Player player, SlotAccess slotAccess) {
        // Only secondary clicks on a modifiable slot holding exactly one ring are handled;
        // returning false lets normal slot handling run.
        if (action != ClickAction.SECONDARY || !sourceSlot.allowModification(player) || ring.getCount() != 1) {
            return false;
        }

        // toList returns an unmodifiable list, so each branch copies it into an ArrayList before
        // editing.
        List<ItemStack> contents = getContents(ring).toList();
        if (cursor.isEmpty()) {
            if (contents.isEmpty()) {
                return false;
            }
            List<ItemStack> writable = new ArrayList<>(contents);
            // Removal is last in, first out: the most recently added upgrade goes to the cursor,
            // and removing the final one clears the component through setContents.
            ItemStack removed = writable.remove(writable.size() - 1);
            setContents(ring, writable);
            slotAccess.set(removed);
            return true;
        }

        // Rings cannot be nested, and items that are not upgrades are refused.
        if (!(cursor.getItem() instanceof ItemUpgrade) || cursor.getItem() instanceof UpgradeRingItem) {
            return false;
        }
        if (contents.size() >= MAX_UPGRADES) {
            return false;
        }
        if (!canAddContainedUpgrade(contents, cursor)) {
            return false;
        }

        List<ItemStack> writable = new ArrayList<>(contents);
        // Only one item moves per click, so a cursor of 3 iron upgrades keeps 2.
        writable.add(cursor.copyWithCount(1));
        setContents(ring, writable);
        cursor.shrink(1);
        return true;
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        // A ring without the component still shows an empty keyring tooltip rather than none.
        if (!stack.has(component())) {
            return Optional.of(new KeyringTooltip(new KeyringContents(List.of())));
        }
        return Optional.ofNullable(stack.get(component()))
                .map(KeyringTooltip::new);
    }

    @Override
    public void onDestroyed(ItemEntity itemEntity) {
        KeyringContents contents = itemEntity.getItem().get(component());
        if (contents != null) {
            // The component is cleared before the contents are spilled, so the destroyed stack no
            // longer carries what is dropped.
            itemEntity.getItem().set(component(), KeyringContents.EMPTY);
            ItemUtils.onContainerDestroyed(itemEntity, contents.itemsCopy());
        }
    }

    public static Stream<ItemStack> getContents(ItemStack stack) {
        KeyringContents contents = stack.getOrDefault(component(), KeyringContents.EMPTY);
        return contents.itemCopyStream();
    }

    /**
     * True when any stored upgrade shares the given upgrade's group id; stored items that are not
     * upgrades are ignored. The stream is consumed, so each call needs a fresh one.
     */
    public static boolean containsUpgradeGroup(Stream<ItemStack> contents, ItemUpgrade upgrade) {
        int groupId = upgrade.getUpgradeGroup();
        return contents
                .map(ItemStack::getItem)
                .filter(ItemUpgrade.class::isInstance)
                .map(ItemUpgrade.class::cast)
                .anyMatch(contained -> contained.getUpgradeGroup() == groupId);
    }

    /**
     * Counts stored items of the candidate's type within this ring only, and each entry counts as
     * at least one even if its count reads 0. With a limit of 2 and two iron upgrades stored, 2 +
     * 1 = 3 exceeds the limit and the add is refused; a limit of 0 or less allows anything.
     */
    private static boolean canAddContainedUpgrade(List<ItemStack> contents, ItemStack candidate) {
        int limit = StorageDrawersAddonConfig.containedUpgradeLimit();
        if (limit <= 0) {
            return true;
        }

        Map<Item, Integer> counts = new HashMap<>();
        for (ItemStack stack : contents) {
            counts.merge(stack.getItem(), Math.max(1, stack.getCount()), Integer::sum);
        }
        return counts.getOrDefault(candidate.getItem(), 0) + 1 <= limit;
    }

    /**
     * Only the first stored upgrade decides the index. An empty ring gives 0, unlisted ids give
     * 31, and bound and unbound remote variants share a value; ClientEvents divides the result by
     * 100 for the model property.
     */
    public static int getVisualIndex(ItemStack stack) {
        ItemStack visibleContent = getContents(stack)
                .findFirst()
                .orElse(ItemStack.EMPTY);

        if (visibleContent.isEmpty()) {
            return 0;
        }

        String id = BuiltInRegistries.ITEM.getKey(visibleContent.getItem()).toString();
        return switch (id) {
            case "storagedrawers:obsidian_storage_upgrade" -> 1;
            case "storagedrawers:copper_storage_upgrade" -> 2;
            case "storagedrawers:iron_storage_upgrade" -> 3;
            case "storagedrawers:gold_storage_upgrade" -> 4;
            case "storagedrawers:emerald_storage_upgrade" -> 5;
            case "storagedrawers:diamond_storage_upgrade" -> 6;
            case "storagedrawers:netherite_storage_upgrade" -> 7;
            case "storagedrawers:one_stack_upgrade" -> 8;
            case "storagedrawers:void_upgrade" -> 9;
            case "storagedrawers:creative_storage_upgrade" -> 10;
            case "storagedrawers:creative_vending_upgrade" -> 11;
            case "storagedrawers:conversion_upgrade" -> 12;
            case "storagedrawers:redstone_upgrade" -> 13;
            case "storagedrawers:min_redstone_upgrade" -> 14;
            case "storagedrawers:max_redstone_upgrade" -> 15;
            case "storagedrawers:illumination_upgrade" -> 16;
            case "storagedrawers:fill_level_upgrade" -> 17;
            case "storagedrawers:balance_fill_upgrade" -> 18;
            case "storagedrawers:portability_upgrade" -> 19;
            case "storagedrawers:hopper_upgrade" -> 20;
            case "storagedrawers:magnet_upgrade" -> 21;
            case "storagedrawers:magnet_upgrade_2" -> 22;
            case "storagedrawers:magnet_upgrade_3" -> 23;
            case "storagedrawers:remote_upgrade", "storagedrawers:remote_upgrade_bound" -> 24;
            case "storagedrawers:remote_group_upgrade", "storagedrawers:remote_group_upgrade_bound" -> 25;
            case "storagedrawersaddon:lava_generator_upgrade" -> 26;
            case "storagedrawersaddon:puller_upgrade" -> 28;
            case "storagedrawersaddon:pusher_upgrade" -> 29;
            case "storagedrawersaddon:obsidian_generator_upgrade" -> 30;
            default -> 31;
        };
    }

    /**
     * An empty list removes the component instead of storing an empty one, so an emptied ring
     * carries no contents component at all.
     */
    private static void setContents(ItemStack stack, List<ItemStack> contents) {
        if (contents.isEmpty()) {
            stack.remove(component());
        } else {
            stack.set(component(), new KeyringContents(contents));
        }
    }

    /**
     * Reuses the Storage Drawers keyring contents component type rather than defining one for the
     * addon.
     */
    private static DataComponentType<KeyringContents> component() {
        return ModDataComponents.KEYRING_CONTENTS.get();
    }
}

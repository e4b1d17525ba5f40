/*
 * Drawer upgrade item whose behaviour depends on a Kind. Generator kinds may be installed more
 * than once, and puller and pusher kinds carry a direction index stored in a data component on the
 * stack. Sneak-using a puller or pusher cycles that direction on the server, and the tooltip shows
 * it. configuredDirections turns the stored index into the faces to act on, with no stored value
 * meaning all six.
 */
package com.cyvirex.storagedrawersaddon.item;

import com.jaquadro.minecraft.storagedrawers.item.ItemUpgrade;
import com.cyvirex.storagedrawersaddon.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Multi-role drawer upgrade item.
 */
public class FunctionalDrawerUpgradeItem extends ItemUpgrade {
    /**
     * Sentinel for "no single direction"; directionIndex also returns it for a missing or
     * out-of-range stored value.
     */
    private static final int ALL_DIRECTIONS = -1;
    /**
     * Sets both the cycle order and the meaning of stored indices 0 to 5, so reordering it changes
     * the face of every existing stack.
     */
    private static final Direction[] SINGLE_DIRECTIONS = {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.WEST,
            Direction.EAST,
            Direction.UP,
            Direction.DOWN
    };

    private final Kind kind;

    public FunctionalDrawerUpgradeItem(Kind kind, Item.Properties properties) {
        super(properties);
        this.kind = kind;
        // Generator kinds allow more than one copy in a drawer; other kinds leave the setting as
        // the superclass constructor left it.
        if (kind.isGenerator()) {
            setAllowMultiple(true);
        }
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only pullers and pushers intercept sneak-use; every other case falls through to the
        // parent's use.
        if (hasDirectionSetting() && player.isShiftKeyDown()) {
            // The stack is changed only on the server, and the message goes to the action bar. The
            // client still gets a success result, so the use is shown as handled there too.
            if (!level.isClientSide()) {
                cycleDirection(stack);
                player.displayClientMessage(Component.translatable("item.storagedrawersaddon.direction.changed", directionLabel(stack)), true);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltip, tooltipFlag);
        if (hasDirectionSetting()) {
            tooltip.add(Component.translatable("item.storagedrawersaddon.direction", directionLabel(stack))
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    public static Iterable<Direction> configuredDirections(ItemStack stack) {
        Direction configured = configuredDirection(stack);
        // No setting yields all six faces; a stored 2, for example, yields only WEST.
        return configured == null ? List.of(Direction.values()) : List.of(configured);
    }

    private boolean hasDirectionSetting() {
        return kind == Kind.PULLER || kind == Kind.PUSHER;
    }

    /**
     * Cycles all, NORTH, SOUTH, WEST, EAST, UP, DOWN, then back to all. From DOWN (5) the next
     * index is 6, which removes the component instead of storing an index.
     */
    private static void cycleDirection(ItemStack stack) {
        int current = directionIndex(stack);
        if (current < 0) {
            stack.set(ModDataComponents.UPGRADE_DIRECTION.get(), 0);
            return;
        }

        int next = current + 1;
        if (next >= SINGLE_DIRECTIONS.length) {
            stack.remove(ModDataComponents.UPGRADE_DIRECTION.get());
        } else {
            stack.set(ModDataComponents.UPGRADE_DIRECTION.get(), next);
        }
    }

    private static Direction configuredDirection(ItemStack stack) {
        int index = directionIndex(stack);
        return index >= 0 ? SINGLE_DIRECTIONS[index] : null;
    }

    private static int directionIndex(ItemStack stack) {
        int value = stack.getOrDefault(ModDataComponents.UPGRADE_DIRECTION.get(), ALL_DIRECTIONS);
        // A stored value such as 7 or -3 reads as all directions instead of indexing past the
        // array.
        return value >= 0 && value < SINGLE_DIRECTIONS.length ? value : ALL_DIRECTIONS;
    }

    private static Component directionLabel(ItemStack stack) {
        Direction direction = configuredDirection(stack);
        if (direction == null) {
            return Component.translatable("item.storagedrawersaddon.direction.all");
        }
        // The key suffix is the face's serialized name, for example direction.north.
        return Component.translatable("item.storagedrawersaddon.direction." + direction.getSerializedName());
    }

    public enum Kind {
        LAVA_GENERATOR("lava_generator_upgrade"),
        PULLER("puller_upgrade"),
        PUSHER("pusher_upgrade"),
        OBSIDIAN_GENERATOR("obsidian_generator_upgrade");

        private final String translationKey;

        Kind(String translationKey) {
            this.translationKey = translationKey;
        }

        public String translationKey() {
            return translationKey;
        }

        public boolean isGenerator() {
            return this == LAVA_GENERATOR || this == OBSIDIAN_GENERATOR;
        }
    }
}

// Stand-in for Minecraft's Item: the item callbacks the mod overrides.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.inventory.tooltip.*;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    private final int maxStackSize;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String getDescriptionId() { return "item." + BuiltInRegistries.ITEM.getKey(this).toString().replace(':', '.'); }

    /**
     * Always passes; Minecraft's default starts eating when the stack has food properties.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) { return Optional.empty(); }
    public void onDestroyed(ItemEntity itemEntity) {}

    public interface TooltipContext {}

    public static class Properties {
        private int maxStackSize = 64;
        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
    }
}

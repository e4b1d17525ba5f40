// Part of the stand-in host: the README's example. It does the host's part only: loads the mod as NeoForge would,
// builds a small world, advances it, and prints what the mod's code computed.
package net.neoforged.fml;

import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.jaquadro.minecraft.storagedrawers.capabilities.Capabilities;
import com.jaquadro.minecraft.storagedrawers.core.ModDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = new ServerLevel(ResourceLocation.parse("overworld"));

        // An upgrade ring, filled by right-clicking a puller and an obsidian generator onto it.
        ItemStack ring = stack("upgrade_ring");
        SlotAccess cursor = new SlotAccess() {
            public ItemStack get() { return ItemStack.EMPTY; }
            public boolean set(ItemStack stack) { return true; }
        };
        for (String upgrade : List.of("puller_upgrade", "obsidian_generator_upgrade"))
            ring.getItem().overrideOtherStackedOnMe(ring, stack(upgrade), new Slot(), ClickAction.SECONDARY, null, cursor);

        // A two-drawer block holding the ring, beside a chest with 20 cobblestone.
        BlockPos drawerPos = new BlockPos(0, 64, 0);
        ChestBlockEntity drawerChest = chest(level, drawerPos.offset(0, 0, -1), new ItemStack(Items.COBBLESTONE, 20));
        level.setBlock(drawerPos, new BlockDrawers(2, BlockBehaviour.Properties.of()).defaultBlockState(), Block.UPDATE_ALL);
        BlockEntityDrawers drawers = (BlockEntityDrawers) level.getBlockEntity(drawerPos);
        drawers.upgrades().setUpgrade(0, ring);

        // An inventory connector beside a chest with 5 dirt.
        BlockPos connectorPos = new BlockPos(10, 64, 0);
        ChestBlockEntity connectorChest = chest(level, connectorPos.offset(1, 0, 0), new ItemStack(Items.DIRT, 5));
        level.setBlock(connectorPos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("storagedrawersaddon:inventory_connector")).defaultBlockState(), Block.UPDATE_ALL);

        for (int tick = 0; tick < 300; tick++)
            level.tick();

        System.out.println("ring holds: " + names(ring.get(ModDataComponents.KEYRING_CONTENTS.get()).itemsCopy()));
        System.out.println("ring property storagedrawersaddon:upgrade = "
            + ItemProperties.getProperty(ring, ResourceLocation.parse("storagedrawersaddon:upgrade")).unclampedCall(ring, null, null, 0));
        List<ItemStack> stored = new ArrayList<>();
        for (int slot : drawers.getAccessibleDrawerSlots())
            stored.add(drawers.getDrawer(slot).getStoredItemPrototype().copyWithCount(drawers.getDrawer(slot).getStoredItemCount()));
        System.out.println("drawer holds: " + names(stored));
        System.out.println("chest by the drawer holds: " + names(contents(drawerChest)));
        System.out.println("chest by the connector holds: " + names(contents(connectorChest)));
        System.out.println("connector shows drawers: " + Capabilities.DRAWER_GROUP.getCapability(level, connectorPos, null).getDrawerCount());
    }

    private static ItemStack stack(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path)));
    }

    private static ChestBlockEntity chest(ServerLevel level, BlockPos pos, ItemStack stack) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
        chest.items.setStackInSlot(0, stack);
        return chest;
    }

    private static List<ItemStack> contents(ChestBlockEntity chest) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < chest.items.getSlots(); slot++)
            stacks.add(chest.items.getStackInSlot(slot));
        return stacks;
    }

    private static List<String> names(List<ItemStack> stacks) {
        return stacks.stream().filter(s -> !s.isEmpty()).map(s -> s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem())).toList();
    }
}

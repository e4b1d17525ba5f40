// Part of the stand-in host: the README's example. It does the host's part only: loads the mod as NeoForge would,
// builds a small world, advances it, and prints what the mod's code computed.
package net.neoforged.fml;

import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.jaquadro.minecraft.storagedrawers.core.ModDataComponents;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public final class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = new ServerLevel(ResourceLocation.parse("overworld"));
        BlockPos drawer = new BlockPos(0, 64, 0);
        ItemStack ring = new ItemStack(item("upgrade_ring"));
        for (String upgrade : List.of("puller_upgrade", "obsidian_generator_upgrade"))
            ring.getItem().overrideOtherStackedOnMe(ring, new ItemStack(item(upgrade)), new Slot(), ClickAction.SECONDARY, null, null);
        chest(level, drawer.offset(0, 0, -1), new ItemStack(Items.COBBLESTONE, 20));
        level.setBlock(drawer, new BlockDrawers(2, BlockBehaviour.Properties.of()).defaultBlockState(), Block.UPDATE_ALL);
        ((BlockEntityDrawers) level.getBlockEntity(drawer)).upgrades().setUpgrade(0, ring);
        for (int tick = 0; tick < 300; tick++)
            level.tick();

        System.out.println("ring holds " + ring.get(ModDataComponents.KEYRING_CONTENTS.get()).items().stream()
            .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList());
        System.out.println("drawer holding the ring, after 300 ticks: " + contents(level, drawer));
        System.out.println("chest that had 20 cobblestone, beside the drawer: " + contents(level, drawer.offset(0, 0, -1)));
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", path));
    }

    private static void chest(ServerLevel level, BlockPos pos, ItemStack stack) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
        ((ChestBlockEntity) level.getBlockEntity(pos)).items.setStackInSlot(0, stack);
    }

    /** What the block's item handler shows, slot by slot. */
    private static List<String> contents(ServerLevel level, BlockPos pos) {
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            ItemStack stack = handler.getStackInSlot(slot);
            if (!stack.isEmpty()) stacks.add(stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
        return stacks;
    }
}

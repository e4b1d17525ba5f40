/*
 * Declares the two inventory connector blocks in the mod's block register; the block entity type
 * and the block items reach them through these holders.
 */
package com.cyvirex.storagedrawersaddon.registry;

import com.cyvirex.storagedrawersaddon.world.InventoryConnectorBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(Registries.BLOCK, "storagedrawersaddon");

    public static final DeferredHolder<Block, InventoryConnectorBlock> INVENTORY_CONNECTOR =
        BLOCKS.register("inventory_connector", () -> new InventoryConnectorBlock(BlockBehaviour.Properties.of()
            .strength(2.5F, 6.0F)
            .sound(SoundType.WOOD)));

    /**
     * Same hardness of 2.5, blast resistance of 6.0 and wood sound as the plain connector; the
     * only difference is the extra true argument to the constructor.
     */
    public static final DeferredHolder<Block, InventoryConnectorBlock> FRAMED_INVENTORY_CONNECTOR =
        BLOCKS.register("framed_inventory_connector", () -> new InventoryConnectorBlock(BlockBehaviour.Properties.of()
            .strength(2.5F, 6.0F)
            .sound(SoundType.WOOD), true));

    private ModBlocks() {}
}

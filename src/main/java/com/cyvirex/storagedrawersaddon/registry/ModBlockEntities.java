/*
 * Registers the block entity type shared by the plain and framed inventory connector blocks, and
 * attaches two Storage Drawers capabilities to it. The type is built lazily from the ModBlocks
 * holders. registerCapabilities reads the registered type, so it can only run once registration is
 * complete.
 */
package com.cyvirex.storagedrawersaddon.registry;

import com.jaquadro.minecraft.storagedrawers.capabilities.Capabilities;
import com.cyvirex.storagedrawersaddon.world.InventoryConnectorBlockEntity;
import com.texelsaurus.minecraft.chameleon.capabilities.NeoforgeCapability;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "storagedrawersaddon");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InventoryConnectorBlockEntity>>
        INVENTORY_CONNECTOR =
            BLOCK_ENTITIES.register("inventory_connector", () -> BlockEntityType.Builder
                .of(InventoryConnectorBlockEntity::new, ModBlocks.INVENTORY_CONNECTOR.get(), ModBlocks.FRAMED_INVENTORY_CONNECTOR.get())
                .build(null));

    /**
     * Both providers ignore the side context, so every face returns the same object: the block
     * entity itself as the drawer group, and the result of its itemRepository method as the item
     * repository.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        ((NeoforgeCapability) Capabilities.DRAWER_GROUP).register(
            event,
            INVENTORY_CONNECTOR.get(),
            (blockEntity, context) -> blockEntity
        );
        ((NeoforgeCapability) Capabilities.ITEM_REPOSITORY).register(
            event,
            INVENTORY_CONNECTOR.get(),
            (blockEntity, context) -> ((InventoryConnectorBlockEntity) blockEntity).itemRepository()
        );
    }

    private ModBlockEntities() {}
}

// Stand-in for the Storage Drawers mod's start: its registries and capabilities.
package com.jaquadro.minecraft.storagedrawers;

import com.jaquadro.minecraft.storagedrawers.block.tile.*;
import com.jaquadro.minecraft.storagedrawers.capabilities.DrawerItemHandler;
import com.jaquadro.minecraft.storagedrawers.core.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.capabilities.*;

/**
 * Registers no blocks, unlike the mod; only components, items, one capability.
 */
public final class StorageDrawers {
    public StorageDrawers(IEventBus modBus) {
        ModDataComponents.DATA_COMPONENT_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        modBus.addListener(RegisterCapabilitiesEvent.class, event ->
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityDrawers.TYPE, (drawers, side) -> new DrawerItemHandler(drawers)));
    }
}

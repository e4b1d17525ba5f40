// Stand-in for Storage Drawers' Capabilities.
package com.jaquadro.minecraft.storagedrawers.capabilities;

import com.jaquadro.minecraft.storagedrawers.api.capabilities.*;
import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import com.texelsaurus.minecraft.chameleon.capabilities.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.capabilities.*;

public final class Capabilities {
    public static final NeoforgeCapability<IDrawerAttributes> DRAWER_ATTRIBUTES = create("drawer_attributes", IDrawerAttributes.class);
    public static final NeoforgeCapability<IItemRepository> ITEM_REPOSITORY = create("item_repository", IItemRepository.class);
    public static final NeoforgeCapability<IDrawerGroup> DRAWER_GROUP = create("drawer_group", IDrawerGroup.class);

    private static <T> NeoforgeCapability<T> create(String name, Class<T> type) {
        return new NeoforgeCapability<>(BlockCapability.create(ResourceLocation.fromNamespaceAndPath("storagedrawers", name), type, Direction.class));
    }

    private Capabilities() {}
}

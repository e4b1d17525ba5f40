// Stand-in for Storage Drawers' data components.
package com.jaquadro.minecraft.storagedrawers.core;

import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.*;
import com.jaquadro.minecraft.storagedrawers.components.item.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.neoforged.neoforge.registries.*;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "storagedrawers");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<KeyringContents>> KEYRING_CONTENTS =
        DATA_COMPONENT_TYPES.register("keyring_contents", () -> DataComponentType.<KeyringContents>builder().build());
    /** The frame materials a framed item carries to the block it places. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<MaterialData>> FRAME_MATERIAL =
        DATA_COMPONENT_TYPES.register("frame_material", () -> DataComponentType.<MaterialData>builder().build());

    private ModDataComponents() {}
}

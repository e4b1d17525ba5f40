/*
 * Registers one integer data component that item stacks can carry.
 */
package com.cyvirex.storagedrawersaddon.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "storagedrawersaddon");

    /**
     * Codec.INT makes the value persist when the stack is saved, and ByteBufCodecs.INT sends it to
     * clients, so server and client hold the same number.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> UPGRADE_DIRECTION =
        DATA_COMPONENT_TYPES.register("upgrade_direction", () -> DataComponentType.<Integer>builder()
            .persistent(Codec.INT)
            .networkSynchronized(ByteBufCodecs.INT)
            .build());

    private ModDataComponents() {}
}

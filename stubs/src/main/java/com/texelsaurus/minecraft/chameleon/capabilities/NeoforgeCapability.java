// Stand-in for Chameleon's NeoforgeCapability: a NeoForge block capability.
package com.texelsaurus.minecraft.chameleon.capabilities;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.neoforge.capabilities.*;
import org.jetbrains.annotations.*;

public class NeoforgeCapability<T> implements ChameleonCapability<T> {
    private final BlockCapability<T, Direction> capability;
    public NeoforgeCapability(BlockCapability<T, Direction> capability) { this.capability = capability; }

    public <BE extends BlockEntity> void register(RegisterCapabilitiesEvent event, BlockEntityType<BE> type, ICapabilityProvider<? super BE, Direction, T> provider) {
        event.registerBlockEntity(capability, type, provider);
    }

    @Nullable public T getCapability(Level level, BlockPos pos, @Nullable Direction side) { return level.getCapability(capability, pos, side); }
}

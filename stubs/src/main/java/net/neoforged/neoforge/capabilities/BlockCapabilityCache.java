// Stand-in for NeoForge's BlockCapabilityCache: reads the capability anew; tells its listener, while valid, of block changes at pos.
package net.neoforged.neoforge.capabilities;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import org.jetbrains.annotations.*;

public final class BlockCapabilityCache<T, C> {
    private final BlockCapability<T, C> capability;
    private final ServerLevel level;
    private final BlockPos pos;
    private final C context;
    private final BooleanSupplier isValid;
    private final Runnable invalidationListener;

    private BlockCapabilityCache(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context, BooleanSupplier isValid, Runnable invalidationListener) {
        this.capability = capability;
        this.level = level;
        this.pos = pos;
        this.context = context;
        this.isValid = isValid;
        this.invalidationListener = invalidationListener;
        level.addCapabilityCache(this);
    }

    public static <T, C> BlockCapabilityCache<T, C> create(BlockCapability<T, C> capability, ServerLevel level, BlockPos pos, C context,
            BooleanSupplier isValid, Runnable invalidationListener) {
        return new BlockCapabilityCache<>(capability, level, pos, context, isValid, invalidationListener);
    }

    public BlockPos pos() { return pos; }
    @Nullable public T getCapability() { return level.getCapability(capability, pos, context); }

    /** Returns false once the cache is no longer valid, so the level drops it. */
    public boolean onBlockChanged() {
        if (!isValid.getAsBoolean()) return false;
        invalidationListener.run();
        return true;
    }
}

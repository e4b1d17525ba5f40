/*
 * Starts the per-tick chain from the block entity side. After attribute changes, after setChanged
 * and after the entity loads, it schedules a block tick one game tick ahead if the drawer has
 * functional upgrades. That tick reaches BlockDrawersMixin, which keeps rescheduling while those
 * upgrades remain.
 */
package com.cyvirex.storagedrawersaddon.mixin;

import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.cyvirex.storagedrawersaddon.world.DrawerUpgradeTicker;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityDrawers.class)
public abstract class BlockEntityDrawersMixin {
    @Inject(method = "onAttributeChanged", at = @At("TAIL"))
    private void storagedrawersaddon$scheduleFunctionalUpgradeTick(CallbackInfo ci) {
        storagedrawersaddon$scheduleFunctionalUpgradeTick();
    }

    @Inject(method = "setChanged", at = @At("TAIL"))
    private void storagedrawersaddon$scheduleFunctionalUpgradeTickAfterChange(CallbackInfo ci) {
        storagedrawersaddon$scheduleFunctionalUpgradeTick();
    }

    @Inject(method = "onEntityLoad", at = @At("TAIL"))
    private void storagedrawersaddon$scheduleFunctionalUpgradeTickAfterLoad(CallbackInfo ci) {
        storagedrawersaddon$scheduleFunctionalUpgradeTick();
    }

    /**
     * Shared body of the three hooks. The cast through Object is needed because the mixin class is
     * not a BlockEntityDrawers at compile time, though at runtime this is the drawer.
     */
    private void storagedrawersaddon$scheduleFunctionalUpgradeTick() {
        BlockEntityDrawers drawers = (BlockEntityDrawers) (Object) this;
        if (!DrawerUpgradeTicker.hasFunctionalUpgrades(drawers)) {
            return;
        }

        Level level = drawers.getLevel();
        // The level is null until the block entity is placed in one, and ticks are scheduled only
        // on the server side.
        if (level != null && !level.isClientSide()) {
            BlockPos pos = drawers.getBlockPos();
            // The block is read from the current state at the position, so the tick goes to
            // whatever block sits there now.
            BlockState state = level.getBlockState(pos);
            level.scheduleTick(pos, state.getBlock(), 1);
        }
    }
}

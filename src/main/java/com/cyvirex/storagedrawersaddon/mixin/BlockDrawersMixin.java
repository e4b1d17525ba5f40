/*
 * Hooks the start of the drawer block's scheduled tick. The hook passes the drawer block entity at
 * that position to DrawerUpgradeTicker before the block's own tick code runs, then schedules
 * another tick if functional upgrades remain.
 */
package com.cyvirex.storagedrawersaddon.mixin;

import com.jaquadro.minecraft.storagedrawers.block.BlockDrawers;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityDrawers;
import com.cyvirex.storagedrawersaddon.world.DrawerUpgradeTicker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockDrawers.class)
public abstract class BlockDrawersMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void storagedrawersaddon$tickFunctionalUpgrades(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // The pattern match skips positions whose block entity is missing or of another type, so
        // nothing is ticked or rescheduled there.
        if (level.getBlockEntity(pos) instanceof BlockEntityDrawers drawers) {
            DrawerUpgradeTicker.tick(drawers, level, pos);
            // Keep ticking every tick while functional upgrades are installed
            if (DrawerUpgradeTicker.hasFunctionalUpgrades(drawers)) {
                // Once hasFunctionalUpgrades returns false, no tick is scheduled here, so the
                // chain stops until something else schedules one, such as the hooks in
                // BlockEntityDrawersMixin.
                level.scheduleTick(pos, state.getBlock(), 1);
            }
        }
    }
}

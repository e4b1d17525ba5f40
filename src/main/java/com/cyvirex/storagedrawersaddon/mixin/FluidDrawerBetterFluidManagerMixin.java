/*
 * Makes lava generator upgrades fill fluid drawers with lava. Lava is generated only when the
 * fluid manager returns its drawer data list on the server. The hook counts generator upgrades,
 * including those inside upgrade rings, and works out how many whole intervals have passed since
 * the last generation for that drawer. It then pours the owed lava into the returned tanks in list
 * order. Timing is kept in one static map keyed by dimension and position, shared by every drawer
 * in the process.
 */
package com.cyvirex.storagedrawersaddon.mixin;

import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.UpgradeData;
import com.cyvirex.storagedrawersaddon.item.FunctionalDrawerUpgradeItem;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xueluoanping.fluiddrawerslegacy.api.drawer.BetterFluidManager;
import xueluoanping.fluiddrawerslegacy.block.blockentity.BlockEntityFluidDrawer;

@Mixin(value = BetterFluidManager.class, remap = false)
public abstract class FluidDrawerBetterFluidManagerMixin {
    /**
     * Lava added per generator per interval, in fluid-stack units (millibuckets).
     */
    @Unique
    private static final int STORAGEDRAWERSADDON_LAVA_AMOUNT = 20;
    /**
     * Interval length in game ticks; 20 ticks is one second at the normal tick rate.
     */
    @Unique
    private static final int STORAGEDRAWERSADDON_LAVA_INTERVAL = 20;
    // Last game tick at which lava was generated, per dimension and drawer position
    @Unique
    private static final Map<TickKey, Long> STORAGEDRAWERSADDON_LAST_LAVA_TICKS = new HashMap<>();

    /**
     * The block entity this manager serves; the hook acts only when it is a fluid drawer.
     */
    @Shadow
    @Final
    private BlockEntity tile;

    /**
     * Injected at RETURN so the lava goes into the same drawer data objects the caller receives.
     */
    @Inject(method = "getFluidDrawerDataList", at = @At("RETURN"))
    private void storagedrawersaddon$generateLavaForFluidDrawers(CallbackInfoReturnable<List<BlockEntityFluidDrawer.FluidDrawerData>> cir) {
        if (!(tile instanceof BlockEntityFluidDrawer fluidDrawer)) {
            return;
        }

        Level level = fluidDrawer.getLevel();
        if (level == null || level.isClientSide()) {
            return;
        }

        // The key joins the dimension id and the packed position, so the same coordinates in
        // different dimensions are timed separately.
        TickKey key = new TickKey(level.dimension().location().toString(), fluidDrawer.getBlockPos().asLong());
        int generatorCount = storagedrawersaddon$countLavaGenerators(fluidDrawer.upgrades());
        if (generatorCount <= 0) {
            // Time without a generator is not caught up later.
            STORAGEDRAWERSADDON_LAST_LAVA_TICKS.remove(key);
            return;
        }

        long gameTime = level.getGameTime();
        // With no record, or one ahead of this level's time (left by another world), the default is
        // exactly one interval ago, so the first call generates right away.
        long lastTick = STORAGEDRAWERSADDON_LAST_LAVA_TICKS.getOrDefault(key, gameTime - STORAGEDRAWERSADDON_LAVA_INTERVAL);
        // A stored tick later than the current time counts as exactly one interval elapsed, so
        // elapsed is never negative.
        long elapsed = lastTick > gameTime ? STORAGEDRAWERSADDON_LAVA_INTERVAL : gameTime - lastTick;
        if (elapsed < STORAGEDRAWERSADDON_LAVA_INTERVAL) {
            return;
        }

        // Catch up on every full interval that passed since the last generation
        long operations = elapsed / STORAGEDRAWERSADDON_LAVA_INTERVAL;
        // The product is a long and is capped at Integer.MAX_VALUE before the cast, so a long gap
        // cannot wrap. Example: 75 ticks elapsed gives 3 operations, and with 2 generators that is
        // 3 * 20 * 2 = 120.
        int amount = (int) Math.min(Integer.MAX_VALUE, operations * STORAGEDRAWERSADDON_LAVA_AMOUNT * generatorCount);
        int filled = storagedrawersaddon$fillDrawers(cir.getReturnValue(), amount);
        // The stored tick steps back by the part of an interval left over, so partial time carries
        // forward. With 75 elapsed, 15 ticks remain and the next generation comes 5 ticks later.
        // The record advances even when the tanks take nothing, so lava that did not fit is
        // dropped, not owed.
        STORAGEDRAWERSADDON_LAST_LAVA_TICKS.put(key, gameTime - elapsed % STORAGEDRAWERSADDON_LAVA_INTERVAL);
        // inventoryChanged is called only when some lava actually went in.
        if (filled > 0) {
            fluidDrawer.inventoryChanged();
        }
    }

    @Unique
    private static int storagedrawersaddon$countLavaGenerators(UpgradeData upgrades) {
        int count = 0;
        for (int i = 0; i < upgrades.getSlotCount(); i++) {
            count += storagedrawersaddon$countLavaGenerators(upgrades.getUpgrade(i));
        }
        return count;
    }

    @Unique
    private static int storagedrawersaddon$countLavaGenerators(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }

        if (stack.getItem() instanceof UpgradeRingItem) {
            int count = 0;
            for (ItemStack contained : UpgradeRingItem.getContents(stack).toList()) {
                count += storagedrawersaddon$countLavaGenerators(contained);
            }
            return count;
        }

        if (stack.getItem() instanceof FunctionalDrawerUpgradeItem functional
                && functional.kind() == FunctionalDrawerUpgradeItem.Kind.LAVA_GENERATOR) {
            return Math.max(1, stack.getCount());
        }

        return 0;
    }

    @Unique
    private static int storagedrawersaddon$fillDrawers(List<BlockEntityFluidDrawer.FluidDrawerData> drawerData, int amount) {
        int remaining = amount;
        for (BlockEntityFluidDrawer.FluidDrawerData drawer : drawerData) {
            if (remaining <= 0) {
                break;
            }

            // A fresh stack is built for each tank, sized to the amount still owed.
            FluidStack lava = new FluidStack(Fluids.LAVA, remaining);
            int filled = drawer.getTank().fill(lava, IFluidHandler.FluidAction.EXECUTE);
            remaining -= filled;
        }

        return amount - remaining;
    }

    /**
     * The record gives value equality and hashing, so a key built on a later call finds the entry
     * stored earlier.
     */
    @Unique
    private record TickKey(String dimension, long pos) {
    }
}

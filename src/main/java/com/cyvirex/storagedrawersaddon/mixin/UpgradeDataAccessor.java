/*
 * Exposes the upgrade data's private upgrades array, letting the mixins read every slot directly,
 * ring items included.
 */
package com.cyvirex.storagedrawersaddon.mixin;

import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.UpgradeData;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(UpgradeData.class)
public interface UpgradeDataAccessor {
    @Accessor("upgrades")
    ItemStack[] storagedrawersaddon$getUpgrades();
}

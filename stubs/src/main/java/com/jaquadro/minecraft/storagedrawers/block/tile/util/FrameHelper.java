// Stand-in for Storage Drawers' FrameHelper: the framed block's item, carrying the materials that block supports.
package com.jaquadro.minecraft.storagedrawers.block.tile.util;

import com.jaquadro.minecraft.storagedrawers.api.framing.*;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.*;
import com.jaquadro.minecraft.storagedrawers.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class FrameHelper {
    public static ItemStack makeFramedItem(IFramedBlock block, ItemStack source, ItemStack matSide, ItemStack matTrim, ItemStack matFront) {
        MaterialData materials = new MaterialData();
        if (block.supportsFrameMaterial(FrameMaterial.SIDE)) materials.setSide(matSide);
        if (block.supportsFrameMaterial(FrameMaterial.TRIM)) materials.setTrim(matTrim);
        if (block.supportsFrameMaterial(FrameMaterial.FRONT)) materials.setFront(matFront);
        ItemStack framed = new ItemStack(BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey((Block) block)));
        framed.set(ModDataComponents.FRAME_MATERIAL.get(), materials);
        return framed;
    }

    private FrameHelper() {}
}

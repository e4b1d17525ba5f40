// Stand-in for Storage Drawers' MaterialData: side, trim and front materials, saved as item ids.
package com.jaquadro.minecraft.storagedrawers.block.tile.tiledata;

import com.jaquadro.minecraft.storagedrawers.core.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class MaterialData {
    private static final String[] KEYS = {"MatS", "MatT", "MatF"};
    private final ItemStack[] materials = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    public ItemStack getSide() { return materials[0]; }
    public ItemStack getTrim() { return materials[1]; }
    public ItemStack getFront() { return materials[2]; }
    public void setSide(ItemStack material) { materials[0] = material.copyWithCount(1); }
    public void setTrim(ItemStack material) { materials[1] = material.copyWithCount(1); }
    public void setFront(ItemStack material) { materials[2] = material.copyWithCount(1); }

    /** Takes the materials that a framed item carries. */
    public void read(ItemStack stack) {
        MaterialData carried = stack.get(ModDataComponents.FRAME_MATERIAL.get());
        if (carried != null) System.arraycopy(carried.materials, 0, materials, 0, materials.length);
    }

    public void read(HolderLookup.Provider registries, CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) {
            materials[i] = tag.contains(KEYS[i]) ? new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString(KEYS[i])))) : ItemStack.EMPTY;
        }
    }

    public CompoundTag write(HolderLookup.Provider registries, CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) {
            if (!materials[i].isEmpty()) tag.putString(KEYS[i], BuiltInRegistries.ITEM.getKey(materials[i].getItem()).toString());
        }
        return tag;
    }
}

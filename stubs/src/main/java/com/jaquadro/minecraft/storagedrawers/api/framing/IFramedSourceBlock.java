// Stand-in for Storage Drawers' framing hook: the source item's block makes the framed item of three materials.
package com.jaquadro.minecraft.storagedrawers.api.framing;

import net.minecraft.world.item.*;

public interface IFramedSourceBlock { ItemStack makeFramedItem(ItemStack source, ItemStack matSide, ItemStack matTrim, ItemStack matFront); }

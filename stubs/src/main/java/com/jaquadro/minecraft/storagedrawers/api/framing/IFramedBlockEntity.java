// Stand-in for Storage Drawers' IFramedBlockEntity.
package com.jaquadro.minecraft.storagedrawers.api.framing;

import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.*;

public interface IFramedBlockEntity { MaterialData material(); }

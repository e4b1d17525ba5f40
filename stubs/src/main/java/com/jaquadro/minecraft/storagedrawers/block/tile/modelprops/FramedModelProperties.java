// Stand-in for Storage Drawers' FramedModelProperties: frame materials as model data.
package com.jaquadro.minecraft.storagedrawers.block.tile.modelprops;

import com.jaquadro.minecraft.storagedrawers.api.framing.*;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.*;
import net.neoforged.neoforge.client.model.data.*;

public final class FramedModelProperties {
    public static final FramedModelProperties INSTANCE = new FramedModelProperties();
    public static final ModelProperty<MaterialData> MATERIAL = new ModelProperty<>();
    public static ModelData getModelData(IFramedBlockEntity blockEntity) { return ModelData.of(MATERIAL, blockEntity.material()); }
    private FramedModelProperties() {}
}

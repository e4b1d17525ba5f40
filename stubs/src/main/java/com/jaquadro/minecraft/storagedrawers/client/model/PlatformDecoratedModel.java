// Stand-in for Storage Drawers' PlatformDecoratedModel: a baked model with a decorator.
package com.jaquadro.minecraft.storagedrawers.client.model;

import com.jaquadro.minecraft.storagedrawers.block.tile.modelprops.*;
import com.jaquadro.minecraft.storagedrawers.client.model.decorator.*;
import net.minecraft.client.resources.model.*;

public record PlatformDecoratedModel(BakedModel parent, MaterialModelDecorator.Single decorator, FramedModelProperties properties) implements BakedModel {
}

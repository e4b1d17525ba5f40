// Stand-in for Storage Drawers' MaterialModelDecorator.
package com.jaquadro.minecraft.storagedrawers.client.model.decorator;

import java.util.*;

public class MaterialModelDecorator {
    public record Single(List<String> materials, boolean shaded) {}
}

// Stand-in for Storage Drawers' FrameMaterial.
package com.jaquadro.minecraft.storagedrawers.api.framing;

public enum FrameMaterial {
    SIDE, TRIM, FRONT
}

// Stand-in for Storage Drawers' IDrawerAttributes.
package com.jaquadro.minecraft.storagedrawers.api.storage;

public interface IDrawerAttributes {
    boolean isVoid();
    boolean hasFillLevel();
    boolean isUnlimitedStorage();
    boolean isUnlimitedVending();
    boolean isDictConvertible();
    boolean isBalancedFill();
    boolean isHopper();
    boolean isMagnet();
}

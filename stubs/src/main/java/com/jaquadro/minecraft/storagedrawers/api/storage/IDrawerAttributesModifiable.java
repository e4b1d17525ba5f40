// Stand-in for Storage Drawers' IDrawerAttributesModifiable.
package com.jaquadro.minecraft.storagedrawers.api.storage;

/**
 * Lacks setters Storage Drawers declares, such as setIsConcealed.
 */
public interface IDrawerAttributesModifiable extends IDrawerAttributes {
    boolean setIsVoid(boolean state);
    boolean setHasFillLevel(boolean state);
    boolean setIsUnlimitedStorage(boolean state);
    boolean setIsUnlimitedVending(boolean state);
    boolean setIsDictConvertible(boolean state);
    boolean setIsBalancedFill(boolean state);
    boolean setIsHopper(boolean state);
    boolean setIsMagnet(boolean state);
}

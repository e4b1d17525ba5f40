// Stand-in for Storage Drawers' IDrawerGroup.
package com.jaquadro.minecraft.storagedrawers.api.storage;

import com.texelsaurus.minecraft.chameleon.capabilities.*;

public interface IDrawerGroup {
    int getDrawerCount();
    IDrawer getDrawer(int slot);
    int[] getAccessibleDrawerSlots();
    default <T> T getCapability(ChameleonCapability<T> capability) { return null; }
}

// Stand-in for Storage Drawers' IDrawerAttributes.
package com.jaquadro.minecraft.storagedrawers.api.storage;

public interface IDrawerAttributes {
}

// Stand-in for Storage Drawers' IControlGroup.
package com.jaquadro.minecraft.storagedrawers.api.storage;

public interface IControlGroup { void validateRemoteNode(INetworked node); }

// Stand-in for Storage Drawers' INetworked: a block taking part in a drawer network.
package com.jaquadro.minecraft.storagedrawers.api.storage;

public interface INetworked {
}

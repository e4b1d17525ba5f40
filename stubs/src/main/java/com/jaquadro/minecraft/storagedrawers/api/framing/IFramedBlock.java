// Stand-in for Storage Drawers' IFramedBlock: a block drawn with the frame materials it supports.
package com.jaquadro.minecraft.storagedrawers.api.framing;

public interface IFramedBlock { boolean supportsFrameMaterial(FrameMaterial material); }

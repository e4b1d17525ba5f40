// Stand-in for Chameleon's ChameleonCapability.
package com.texelsaurus.minecraft.chameleon.capabilities;

public interface ChameleonCapability<T> {
}

// Stand-in for Minecraft's StreamCodec: no network here.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}

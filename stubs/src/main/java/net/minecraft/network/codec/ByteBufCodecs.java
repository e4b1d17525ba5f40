// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    /**
     * Encodes nothing, unlike Minecraft's four-byte int codec.
     */
    public static final StreamCodec<Object, Integer> INT = new StreamCodec<>() {};
    private ByteBufCodecs() {}
}

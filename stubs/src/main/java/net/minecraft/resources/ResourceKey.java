// Stand-in for Minecraft's ResourceKey: an id within a registry (of registries, or of dimensions).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}

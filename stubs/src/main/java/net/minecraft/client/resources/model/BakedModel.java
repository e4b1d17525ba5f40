// Stand-in for Minecraft's BakedModel: no rendering here.
package net.minecraft.client.resources.model;

public interface BakedModel {
}

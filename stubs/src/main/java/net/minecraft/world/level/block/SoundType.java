// Stand-in for Minecraft's SoundType: no sound here.
package net.minecraft.world.level.block;

public class SoundType { public static final SoundType WOOD = new SoundType(); }

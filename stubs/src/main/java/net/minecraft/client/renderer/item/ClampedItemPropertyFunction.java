// Stand-in for Minecraft's ClampedItemPropertyFunction.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

/**
 * Minecraft's version also has a call method that clamps unclampedCall to 0 through 1, which this
 * stub lacks.
 */
@FunctionalInterface
public interface ClampedItemPropertyFunction { float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed); }

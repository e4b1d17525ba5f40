// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
    /**
     * Always at the origin here.
     */
    protected LivingEntity(Level level) { super(level, 0, 0, 0); }
}

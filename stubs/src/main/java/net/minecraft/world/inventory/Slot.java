// Stand-in for Minecraft's Slot: a modifiable slot unless a subclass says not.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;

public class Slot {
    public boolean allowModification(Player player) { return true; }
}

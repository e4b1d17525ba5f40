// Stand-in for Minecraft's ClientLevel: a level on the client side.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
    public ClientLevel() { super(true, new ResourceKey<>(ResourceLocation.parse("overworld"))); }
}

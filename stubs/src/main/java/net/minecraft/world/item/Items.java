// Stand-in for Minecraft's Items: the few vanilla items used here.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item DIRT = register("dirt");

    /**
     * Plain items with default properties, unlike Minecraft's block items.
     */
    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Item(new Item.Properties()));
    }

    private Items() {}
}

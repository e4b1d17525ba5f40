// Stand-in for Storage Drawers' KeyringContents: the stacks a keyring holds.
package com.jaquadro.minecraft.storagedrawers.components.item;

import java.util.*;
import java.util.stream.*;
import net.minecraft.world.item.*;

public record KeyringContents(List<ItemStack> items) {
    public static final KeyringContents EMPTY = new KeyringContents(List.of());
    public KeyringContents { items = items.stream().map(ItemStack::copy).toList(); }
    public Stream<ItemStack> itemCopyStream() { return items.stream().map(ItemStack::copy); }
    public List<ItemStack> itemsCopy() { return itemCopyStream().toList(); }
}

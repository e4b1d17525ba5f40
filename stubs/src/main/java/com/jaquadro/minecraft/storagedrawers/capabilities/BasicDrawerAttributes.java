// Stand-in for Storage Drawers' BasicDrawerAttributes.
package com.jaquadro.minecraft.storagedrawers.capabilities;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import java.util.*;

public class BasicDrawerAttributes implements IDrawerAttributesModifiable {
    private enum Flag { VOID, FILL_LEVEL, UNLIMITED_STORAGE, UNLIMITED_VENDING, DICT_CONVERTIBLE, BALANCED_FILL, HOPPER, MAGNET }
    private final Set<Flag> flags = EnumSet.noneOf(Flag.class);
    private boolean set(Flag flag, boolean state) { return state ? flags.add(flag) : flags.remove(flag); }
    @Override public boolean isVoid() { return flags.contains(Flag.VOID); }
    @Override public boolean hasFillLevel() { return flags.contains(Flag.FILL_LEVEL); }
    @Override public boolean isUnlimitedStorage() { return flags.contains(Flag.UNLIMITED_STORAGE); }
    @Override public boolean isUnlimitedVending() { return flags.contains(Flag.UNLIMITED_VENDING); }
    @Override public boolean isDictConvertible() { return flags.contains(Flag.DICT_CONVERTIBLE); }
    @Override public boolean isBalancedFill() { return flags.contains(Flag.BALANCED_FILL); }
    @Override public boolean isHopper() { return flags.contains(Flag.HOPPER); }
    @Override public boolean isMagnet() { return flags.contains(Flag.MAGNET); }
    @Override public boolean setIsVoid(boolean state) { return set(Flag.VOID, state); }
    @Override public boolean setHasFillLevel(boolean state) { return set(Flag.FILL_LEVEL, state); }
    @Override public boolean setIsUnlimitedStorage(boolean state) { return set(Flag.UNLIMITED_STORAGE, state); }
    @Override public boolean setIsUnlimitedVending(boolean state) { return set(Flag.UNLIMITED_VENDING, state); }
    @Override public boolean setIsDictConvertible(boolean state) { return set(Flag.DICT_CONVERTIBLE, state); }
    @Override public boolean setIsBalancedFill(boolean state) { return set(Flag.BALANCED_FILL, state); }
    @Override public boolean setIsHopper(boolean state) { return set(Flag.HOPPER, state); }
    @Override public boolean setIsMagnet(boolean state) { return set(Flag.MAGNET, state); }
}

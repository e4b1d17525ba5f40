// Stand-in for Storage Drawers' BasicDrawerAttributes.
package com.jaquadro.minecraft.storagedrawers.capabilities;

import com.jaquadro.minecraft.storagedrawers.api.storage.*;
import java.util.*;

/**
 * Tracks only these flags; Storage Drawers' class also keeps states such as concealment and item
 * locking.
 */
public class BasicDrawerAttributes implements IDrawerAttributesModifiable {
    private enum Flag { VOID, FILL_LEVEL, UNLIMITED_STORAGE, UNLIMITED_VENDING, DICT_CONVERTIBLE, BALANCED_FILL, HOPPER, MAGNET }
    private final Set<Flag> flags = EnumSet.noneOf(Flag.class);
    private boolean set(Flag flag, boolean state) { return state ? flags.add(flag) : flags.remove(flag); }
    public boolean isVoid() { return flags.contains(Flag.VOID); }
    public boolean hasFillLevel() { return flags.contains(Flag.FILL_LEVEL); }
    public boolean isUnlimitedStorage() { return flags.contains(Flag.UNLIMITED_STORAGE); }
    public boolean isUnlimitedVending() { return flags.contains(Flag.UNLIMITED_VENDING); }
    public boolean isDictConvertible() { return flags.contains(Flag.DICT_CONVERTIBLE); }
    public boolean isBalancedFill() { return flags.contains(Flag.BALANCED_FILL); }
    public boolean isHopper() { return flags.contains(Flag.HOPPER); }
    @Override public boolean setIsVoid(boolean state) { return set(Flag.VOID, state); }
    @Override public boolean setHasFillLevel(boolean state) { return set(Flag.FILL_LEVEL, state); }
    @Override public boolean setIsUnlimitedStorage(boolean state) { return set(Flag.UNLIMITED_STORAGE, state); }
    @Override public boolean setIsUnlimitedVending(boolean state) { return set(Flag.UNLIMITED_VENDING, state); }
    @Override public boolean setIsDictConvertible(boolean state) { return set(Flag.DICT_CONVERTIBLE, state); }
    @Override public boolean setIsBalancedFill(boolean state) { return set(Flag.BALANCED_FILL, state); }
    @Override public boolean setIsHopper(boolean state) { return set(Flag.HOPPER, state); }
    @Override public boolean setIsMagnet(boolean state) { return set(Flag.MAGNET, state); }
}

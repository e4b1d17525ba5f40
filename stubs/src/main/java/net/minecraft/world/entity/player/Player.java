// Stand-in for Minecraft's Player: hands, sneaking and the last message shown.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private boolean shiftKeyDown;
    private Component lastMessage;
    public Player(Level level) { super(level); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * Only records the message for getLastMessage and ignores actionBar; the game shows it to the
     * player.
     */
    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
    public Component getLastMessage() { return lastMessage; }
}

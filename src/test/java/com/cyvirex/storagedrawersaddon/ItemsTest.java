/*
 * Tests the mod's items. It covers the creative tab's contents and order, the upgrade ring's
 * right-click insert/extract and its refusals, the ring dropping its contents when its entity is
 * killed, the ring's model-selection property, and sneak-use cycling of the puller and pusher
 * direction. Ring clicks go through overrideOtherStackedOnMe with a SECONDARY click and a
 * SlotAccess backed by the cursor field. After each click the test reads the cursor to see what
 * the ring handed back.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;
import com.cyvirex.storagedrawersaddon.registry.*;
import com.jaquadro.minecraft.storagedrawers.inventory.tooltip.KeyringTooltip;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ItemsTest extends Host {
    private Player player;
    /**
     * The carried stack; click writes the held stack here, and the ring may replace it through
     * cursorAccess.
     */
    private ItemStack cursor;
    private final SlotAccess cursorAccess = new SlotAccess() {
        public ItemStack get() { return cursor; }
        // Writes always succeed, so any refusal comes from the ring's own rules.
        public boolean set(ItemStack stack) { cursor = stack; return true; }
    };

    private boolean click(ItemStack ring, ItemStack held, Slot slot) {
        cursor = held;
        // The ring is the stack being clicked and held is the carried one; the return value says
        // whether the ring handled the click.
        return ring.getItem().overrideOtherStackedOnMe(ring, held, slot, ClickAction.SECONDARY, player, cursorAccess);
    }

    private boolean click(ItemStack ring, String held) {
        // A null held id means an empty hand, which asks the ring to give an item back.
        return click(ring, held == null ? ItemStack.EMPTY : stack(held), new Slot());
    }

    private static List<String> paths(Stream<ItemStack> stacks) {
        // Only registry paths are kept, so items of both mods compare as plain names.
        return stacks.map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }

    @Test
    void creativeTabShowsTheItemsInOrder() {
        var tab = ModCreativeTabs.MAIN.get();
        assertEquals("Storage Drawers Addon", tab.getDisplayName().getString());
        assertEquals(List.of("upgrade_ring", "lava_generator_upgrade", "puller_upgrade", "pusher_upgrade", "obsidian_generator_upgrade",
            "inventory_connector", "framed_inventory_connector"), paths(tab.getDisplayItems().stream()));
        assertSame(ModItems.UPGRADE_RING.get(), tab.getIconItem().getItem());
    }

    @Test
    void ringTakesUpgradesInAndGivesTheLastBack() {
        ItemStack ring = stack("upgrade_ring");
        ItemStack voids = stack("void_upgrade");
        voids.setCount(3);
        assertTrue(click(ring, voids, new Slot()));
        // Only one of the three void upgrades enters the ring, leaving 2 in hand.
        assertEquals(2, voids.getCount());
        assertTrue(click(ring, "puller_upgrade"));
        var tooltip = (KeyringTooltip) ring.getItem().getTooltipImage(ring).orElseThrow();
        // The contents keep their insertion order.
        assertEquals(List.of("void_upgrade", "puller_upgrade"), paths(tooltip.contents().itemCopyStream()));

        assertTrue(click(ring, null));
        // An empty-hand click returns the last item inserted, the puller.
        assertSame(ModItems.PULLER_UPGRADE.get(), cursor.getItem());
        assertTrue(click(ring, null));
        // Taking out the last item removes the keyring component altogether.
        assertFalse(ring.has(com.jaquadro.minecraft.storagedrawers.core.ModDataComponents.KEYRING_CONTENTS.get()));
        assertFalse(click(ring, null));
        // A ring without the component still yields a tooltip, with an empty item list.
        assertTrue(((KeyringTooltip) ring.getItem().getTooltipImage(ring).orElseThrow()).contents().items().isEmpty());
    }

    @Test
    void ringRefusals() {
        // A ring already holding eight upgrades refuses a pusher.
        assertFalse(click(ring("void_upgrade", "puller_upgrade", "pusher_upgrade", "puller_upgrade", "hopper_upgrade", "conversion_upgrade",
            "one_stack_upgrade", "puller_upgrade"), "pusher_upgrade"));
        ItemStack ring = ring("void_upgrade");
        assertFalse(click(ring, "upgrade_ring"));
        assertFalse(click(ring, "minecraft:dirt"));
        // A slot that forbids modification makes the ring refuse the click.
        assertFalse(click(ring, stack("pusher_upgrade"), new Slot() {
            @Override
            public boolean allowModification(Player player) { return false; }
        }));
        ItemStack two = stack("upgrade_ring");
        two.setCount(2);
        // A stack of two rings refuses to take anything in.
        assertFalse(click(two, "pusher_upgrade"));

        StorageDrawersAddonConfig.SERVER.maxSameContainedUpgradeCount.set(2);
        assertTrue(click(ring, "void_upgrade"));
        assertFalse(click(ring, "void_upgrade"));
        // With the limit set to 2, one more void fits and the next is refused, leaving exactly
        // two.
        assertEquals(List.of("void_upgrade", "void_upgrade"), paths(UpgradeRingItem.getContents(ring)));
    }

    @Test
    void destroyedRingDropsItsContents() {
        ItemEntity entity = new ItemEntity(level, 1, 2, 3, ring("void_upgrade", "puller_upgrade"));
        level.addFreshEntity(entity);
        entity.kill();
        // Killing the ring entity leaves exactly the two contents as item entities, in order.
        assertEquals(List.of("void_upgrade", "puller_upgrade"), paths(level.getAllEntities().stream().map(e -> ((ItemEntity) e).getItem())));
        assertEquals(0, UpgradeRingItem.getContents(entity.getItem()).count());
    }

    @Test
    void ringIconPropertyPicksTheModelOfTheFirstContent() throws Exception {
        String model = new String(getClass().getResourceAsStream("/assets/storagedrawersaddon/models/item/upgrade_ring.json").readAllBytes());
        // Expected property values: an empty ring gives 0.0, with no override checked. A ring
        // whose first content is balance_fill_upgrade gives 0.18, with that upgrade's model. A
        // dirt ring gives 0.31, with the plain ring model.
        Map<ItemStack, String> expected = Map.of(stack("upgrade_ring"), "0.0", ring("balance_fill_upgrade", "puller_upgrade"), "0.18|storagedrawers:item/balance_fill_upgrade",
            ring("minecraft:dirt"), "0.31|storagedrawersaddon:item/upgrade_ring_plain");
        expected.forEach((ring, valueAndModel) -> {
            String[] parts = valueAndModel.split("\\|");
            // The entity, level and seed arguments are null or 0, so the value here comes from the
            // stack.
            float value = ItemProperties.getProperty(ring, ResourceLocation.parse("storagedrawersaddon:upgrade")).unclampedCall(ring, null, null, 0);
            // Comparing as strings avoids a float tolerance: 0.18f prints as "0.18".
            assertEquals(parts[0], String.valueOf(value));
            // Each value has the override of exactly that threshold, so the game picks its model.
            if (parts.length > 1)
                assertTrue(model.contains("{\"predicate\": {\"storagedrawersaddon:upgrade\": " + parts[0] + "}, \"model\": \"" + parts[1] + "\"}"), valueAndModel);
        });
    }

    private InteractionResult use(Level world, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return held.getItem().use(world, player, InteractionHand.MAIN_HAND).getResult();
    }

    private static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Null context and flag are passed; the last line added is the direction or generator line
        // checked by the tests.
        stack.getItem().appendHoverText(stack, null, lines, null);
        return lines.get(lines.size() - 1).getString();
    }

    @Test
    void sneakUseCyclesThePullerAndPusherDirection() {
        player = new Player(level);
        // Cycling needs sneaking; without it, use returns PASS.
        player.setShiftKeyDown(true);
        ItemStack puller = stack("puller_upgrade");
        assertEquals("Direction: All", tooltip(puller));
        List<String> messages = new ArrayList<>();
        // Seven uses from All go North, South, West, East, Up, Down, and then back to All.
        for (int i = 0; i < 7; i++) {
            assertEquals(InteractionResult.CONSUME, use(level, puller));
            messages.add(player.getLastMessage().getString());
        }
        assertEquals(List.of("Direction set to North", "Direction set to South", "Direction set to West", "Direction set to East",
            "Direction set to Up", "Direction set to Down", "Direction set to All"), messages);
        // Returning to All removes the component, so an unset component reads as All.
        assertFalse(puller.has(ModDataComponents.UPGRADE_DIRECTION.get()));

        ItemStack pusher = stack("pusher_upgrade");
        // Value 9 lies outside the six sides and shows as All; the next use moves it to North.
        pusher.set(ModDataComponents.UPGRADE_DIRECTION.get(), 9);
        assertEquals("Direction: All", tooltip(pusher));
        use(level, pusher);
        assertEquals("Direction: North", tooltip(pusher));

        // On the client only the hand swings; without sneaking, and for generators, the normal upgrade use runs.
        assertEquals(InteractionResult.SUCCESS, use(new ClientLevel(), pusher));
        assertEquals("Direction: North", tooltip(pusher));
        player.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, use(level, pusher));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, use(level, stack("obsidian_generator_upgrade")));
        assertEquals("Adds one obsidian every 300 ticks", tooltip(stack("obsidian_generator_upgrade")));
        // The last chat message is still the pusher's, so the generator use sent none.
        assertEquals("Direction set to North", player.getLastMessage().getString());
    }
}

package com.cyvirex.storagedrawersaddon;

import static com.cyvirex.storagedrawersaddon.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.config.StorageDrawersAddonConfig;
import com.cyvirex.storagedrawersaddon.item.UpgradeRingItem;
import com.cyvirex.storagedrawersaddon.registry.*;
import com.google.gson.Gson;
import com.jaquadro.minecraft.storagedrawers.inventory.tooltip.KeyringTooltip;

import java.io.InputStreamReader;
import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.*;

class ItemsTest {
    private ServerLevel level;
    private Player player;
    private ItemStack cursor = ItemStack.EMPTY;
    private final SlotAccess cursorAccess = new SlotAccess() {
        public ItemStack get() { return cursor; }
        public boolean set(ItemStack stack) { cursor = stack; return true; }
    };

    @BeforeEach
    void setUp() throws Exception {
        level = Host.level();
        player = new Player(level);
    }

    @AfterEach
    void resetConfig() {
        Host.resetConfig();
    }

    private boolean click(ItemStack ring, ItemStack held) {
        cursor = held;
        return ring.getItem().overrideOtherStackedOnMe(ring, held, new Slot(), ClickAction.SECONDARY, player, cursorAccess);
    }

    private static List<String> contents(ItemStack ring) {
        return UpgradeRingItem.getContents(ring).map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }

    @Test
    void creativeTabShowsTheItemsInOrder() {
        var tab = ModCreativeTabs.MAIN.get();
        assertEquals("Storage Drawers Addon", tab.getDisplayName().getString());
        assertEquals(List.of("upgrade_ring", "lava_generator_upgrade", "puller_upgrade", "pusher_upgrade", "obsidian_generator_upgrade", "inventory_connector"),
            tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertSame(stack("upgrade_ring").getItem(), tab.getIconItem().getItem());
    }

    @Test
    void ringTakesUpgradesInAndGivesTheLastBack() {
        ItemStack ring = stack("upgrade_ring");
        ItemStack voids = stack("void_upgrade");
        voids.setCount(3);
        assertTrue(click(ring, voids));
        assertEquals(2, voids.getCount());
        assertTrue(click(ring, stack("puller_upgrade")));
        assertEquals(List.of("void_upgrade", "puller_upgrade"), contents(ring));
        var tooltip = (KeyringTooltip) ring.getItem().getTooltipImage(ring).orElseThrow();
        assertEquals(2, tooltip.contents().items().size());

        assertTrue(click(ring, ItemStack.EMPTY));
        assertEquals("puller_upgrade", BuiltInRegistries.ITEM.getKey(cursor.getItem()).getPath());
        assertTrue(click(ring, ItemStack.EMPTY));
        assertFalse(ring.has(com.jaquadro.minecraft.storagedrawers.core.ModDataComponents.KEYRING_CONTENTS.get()));
        assertFalse(click(ring, ItemStack.EMPTY));
        assertTrue(((KeyringTooltip) ring.getItem().getTooltipImage(ring).orElseThrow()).contents().items().isEmpty());
    }

    @Test
    void ringRefusals() {
        ItemStack full = ring("void_upgrade", "puller_upgrade", "pusher_upgrade", "puller_upgrade",
            "hopper_upgrade", "conversion_upgrade", "one_stack_upgrade", "puller_upgrade");
        assertFalse(click(full, stack("pusher_upgrade")));
        ItemStack ring = ring("void_upgrade");
        assertFalse(click(ring, stack("upgrade_ring")));
        assertFalse(click(ring, stack("minecraft:dirt")));
        ItemStack two = stack("upgrade_ring");
        two.setCount(2);
        assertFalse(click(two, stack("pusher_upgrade")));
        assertFalse(ring.getItem().overrideOtherStackedOnMe(ring, stack("pusher_upgrade"), new Slot() {
            @Override
            public boolean allowModification(Player player) { return false; }
        }, ClickAction.SECONDARY, player, cursorAccess));

        StorageDrawersAddonConfig.SERVER.maxSameContainedUpgradeCount.set(2);
        assertTrue(click(ring, stack("void_upgrade")));
        assertFalse(click(ring, stack("void_upgrade")));
        StorageDrawersAddonConfig.SERVER.allowDuplicateContainedUpgrades.set(false);
        assertFalse(click(ring("void_upgrade"), stack("void_upgrade")));
        assertEquals(List.of("void_upgrade", "void_upgrade"), contents(ring));
    }

    @Test
    void destroyedRingDropsItsContents() {
        ItemEntity entity = new ItemEntity(level, 1, 2, 3, ring("void_upgrade", "puller_upgrade"));
        level.addFreshEntity(entity);
        entity.kill();
        assertEquals(List.of("void_upgrade", "puller_upgrade"),
            level.getAllEntities().stream().map(e -> BuiltInRegistries.ITEM.getKey(((ItemEntity) e).getItem().getItem()).getPath()).toList());
        assertTrue(contents(entity.getItem()).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void ringIconPropertyPicksTheModelOfTheFirstContent() throws Exception {
        ResourceLocation property = ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", "upgrade");
        Map<String, Object> model;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/assets/storagedrawersaddon/models/item/upgrade_ring.json"))) {
            model = new Gson().fromJson(reader, Map.class);
        }
        List<String> picked = new ArrayList<>();
        for (ItemStack ring : List.of(stack("upgrade_ring"), ring("void_upgrade", "puller_upgrade"), ring("remote_upgrade_bound"),
                ring("lava_generator_upgrade"), ring("obsidian_generator_upgrade"), ring("minecraft:dirt"))) {
            float value = ItemProperties.getProperty(ring, property).unclampedCall(ring, null, null, 0);
            // As the game does: the last override whose threshold the value reaches.
            String chosen = "base";
            for (Map<String, Object> override : (List<Map<String, Object>>) model.get("overrides"))
                if (value >= ((Number) ((Map<String, Object>) override.get("predicate")).get("storagedrawersaddon:upgrade")).floatValue())
                    chosen = (String) override.get("model");
            picked.add(chosen);
        }
        assertEquals(List.of("base", "storagedrawers:item/void_upgrade", "storagedrawers:item/remote_upgrade",
            "storagedrawersaddon:item/lava_generator_upgrade", "storagedrawersaddon:item/obsidian_generator_upgrade",
            "storagedrawersaddon:item/upgrade_ring_plain"), picked);
    }

    private InteractionResult use(Level world, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return held.getItem().use(world, player, InteractionHand.MAIN_HAND).getResult();
    }

    private static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, null, lines, null);
        return lines.isEmpty() ? null : lines.get(0).getString();
    }

    @Test
    void sneakUseCyclesThePullerAndPusherDirection() {
        ItemStack puller = stack("puller_upgrade");
        player.setShiftKeyDown(true);
        assertEquals("Direction: All", tooltip(puller));
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            assertEquals(InteractionResult.CONSUME, use(level, puller));
            messages.add(player.getLastMessage().getString());
        }
        assertEquals(List.of("Direction set to North", "Direction set to South", "Direction set to West", "Direction set to East",
            "Direction set to Up", "Direction set to Down", "Direction set to All"), messages);
        assertFalse(puller.has(ModDataComponents.UPGRADE_DIRECTION.get()));

        ItemStack pusher = stack("pusher_upgrade");
        pusher.set(ModDataComponents.UPGRADE_DIRECTION.get(), 9);
        assertEquals("Direction: All", tooltip(pusher));
        use(level, pusher);
        assertEquals("Direction: North", tooltip(pusher));
    }

    @Test
    void directionUseRules() {
        ItemStack puller = stack("puller_upgrade");
        assertEquals(InteractionResult.PASS, use(level, puller));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, use(new ClientLevel(), puller));
        assertFalse(puller.has(ModDataComponents.UPGRADE_DIRECTION.get()));
        assertNull(player.getLastMessage());
        ItemStack generator = stack("obsidian_generator_upgrade");
        assertEquals(InteractionResult.PASS, use(level, generator));
        assertNull(tooltip(generator));
    }
}

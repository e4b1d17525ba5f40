/*
 * Defines the mod's single creative tab, titled from a translation key, with the upgrade ring as
 * its icon. The item holders are read inside suppliers, so they resolve only when the game builds
 * the tab, after items are registered.
 */
package com.cyvirex.storagedrawersaddon.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "storagedrawersaddon");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
        TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.storagedrawersaddon.main"))
            .icon(() -> ModItems.UPGRADE_RING.get().getDefaultInstance())
            .displayItems((params, output) -> {
                output.accept(ModItems.UPGRADE_RING.get());
                output.accept(ModItems.LAVA_GENERATOR_UPGRADE.get());
                output.accept(ModItems.PULLER_UPGRADE.get());
                output.accept(ModItems.PUSHER_UPGRADE.get());
                output.accept(ModItems.OBSIDIAN_GENERATOR_UPGRADE.get());
                output.accept(ModItems.INVENTORY_CONNECTOR.get());
                output.accept(ModItems.FRAMED_INVENTORY_CONNECTOR.get());
            })
            .build());

    private ModCreativeTabs() {}
}

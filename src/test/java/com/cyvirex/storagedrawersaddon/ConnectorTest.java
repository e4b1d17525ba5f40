/*
 * Tests the inventory connector in a fresh server level. Each test places chests, trim, drawers
 * and connectors around POS, ticks the level, and then reads the connector's drawer-group and
 * item-repository capabilities. The cases cover which nearby inventories are exposed as drawers
 * and how far trim carries the scan. They also check how drawers and a bound controller's node
 * list react when inventories vanish, and that frame materials survive save/load and the update
 * packet. A last case checks that the baked models of both connector blocks are wrapped with the
 * framed controller IO materials.
 */
package com.cyvirex.storagedrawersaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.client.ClientEvents;
import com.cyvirex.storagedrawersaddon.registry.*;
import com.cyvirex.storagedrawersaddon.world.*;
import com.jaquadro.minecraft.storagedrawers.block.BlockTrim;
import com.jaquadro.minecraft.storagedrawers.block.tile.BlockEntityController;
import com.jaquadro.minecraft.storagedrawers.block.tile.modelprops.FramedModelProperties;
import com.jaquadro.minecraft.storagedrawers.capabilities.Capabilities;
import com.jaquadro.minecraft.storagedrawers.client.model.*;

import java.util.*;

import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;

import org.junit.jupiter.api.Test;

class ConnectorTest extends Host {
    private static final BlockPos POS = at(0, 64, 0);
    /**
     * A Storage Drawers trim block, created for each test instance; trim placed next to
     * inventories extends what the connector reaches.
     */
    private final Block trim = new BlockTrim(BlockBehaviour.Properties.of());

    private InventoryConnectorBlockEntity connector(BlockPos pos) {
        // UPDATE_ALL creates the block entity right away so it can be fetched; the cast relies on
        // the plain connector's entity type.
        level.setBlock(pos, ModBlocks.INVENTORY_CONNECTOR.get().defaultBlockState(), Block.UPDATE_ALL);
        return (InventoryConnectorBlockEntity) level.getBlockEntity(pos);
    }

    private void trim(BlockPos pos) {
        level.setBlock(pos, trim.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** The drawer count that the connector at POS shows after 20 ticks. */
    private int drawerCount() {
        tick(20);
        // The capability is queried on the UP face; if no capability were present this call would
        // throw instead of returning a count.
        return Capabilities.DRAWER_GROUP.getCapability(level, POS, Direction.UP).getDrawerCount();
    }

    @Test
    void connectorShowsNearbyInventoriesAsDrawers() {
        chest(at(1, 64, 0), new ItemStack(Items.COBBLESTONE, 10));
        // The chest at x=-2 touches only this trim, not the connector, yet it still counts: 27 +
        // 27 = 54 slots.
        trim(at(-1, 64, 0));
        chest(at(-2, 64, 0));
        level.setBlock(POS, ModBlocks.FRAMED_INVENTORY_CONNECTOR.get().defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(54, drawerCount());

        var repository = Capabilities.ITEM_REPOSITORY.getCapability(level, POS, null);
        // All 60 extra cobblestone fit, leaving a remainder of 0; extracting up to 100 then
        // returns the 10 + 60 = 70 stored.
        assertEquals(0, repository.insertItem(new ItemStack(Items.COBBLESTONE, 60), false).getCount());
        assertEquals(70, repository.extractItem(new ItemStack(Items.COBBLESTONE), 100, false).getCount());
    }

    @Test
    void scanReachesASquaredDistanceOf256() {
        // A line of trim runs east to a chest at x=16 (squared distance 256). A branch climbs from
        // x=12 to a chest at (12,76), squared distance 144 + 144 = 288. Only the first chest
        // counts, giving 27.
        for (int x = 1; x < 16; x++)
            trim(at(x, 64, 0));
        chest(at(16, 64, 0));
        for (int y = 1; y < 12; y++)
            trim(at(12, 64 + y, 0));
        chest(at(12, 76, 0));
        connector(POS);
        assertEquals(27, drawerCount());
    }

    @Test
    void onlyExternalInventoriesNextToConnectorsAndTrimCount() {
        chest(at(1, 64, 0));
        // This chest touches only the chest at x=1, not a connector or trim, so it adds nothing.
        chest(at(2, 64, 0));
        // A drawer is not an external inventory and adds no slots even though it touches the
        // connector.
        drawer(at(0, 65, 0));
        connector(at(-1, 64, 0));
        // This chest sits next to the second connector at x=-1, so it counts together with the
        // chest at x=1, giving 54.
        chest(at(-2, 64, 0));
        InventoryConnectorBlockEntity connector = connector(POS);
        assertEquals(54, drawerCount());
        // Index 54 lies past the exposed slots and reports as disabled.
        assertFalse(connector.getDrawer(54).isEnabled());
    }

    @Test
    void vanishedInventoriesAndTheBoundControlGroup() {
        InventoryConnectorBlockEntity connector = connector(POS);
        // The controller is built directly rather than placed in the level, then soft-bound to the
        // connector.
        var controller = new BlockEntityController(at(0, 70, 0), trim.defaultBlockState());
        connector.softBindControlGroup(controller);
        chest(at(1, 64, 0), new ItemStack(Items.DIRT, 5));
        assertEquals(27, drawerCount());
        assertEquals(List.of(connector), controller.getValidatedNodes());

        // Clears the changed flag so the next check sees only the effect of the removal.
        level.takeChanged(POS);
        level.removeBlock(at(1, 64, 0), false);
        assertTrue(level.takeChanged(POS));
        // The count stays at 27 until the next scan, while the slot of the vanished chest shows as
        // disabled.
        assertEquals(27, connector.getDrawerCount());
        assertFalse(connector.getDrawer(0).isEnabled());
        // One put back before the next scan is shown again.
        chest(at(1, 64, 0), new ItemStack(Items.DIRT, 3));
        assertEquals(27, drawerCount());
        // The replacement chest's 3 dirt now appear in slot 0 instead of the earlier 5.
        assertEquals(3, connector.getDrawer(0).getStoredItemCount());
        level.removeBlock(at(1, 64, 0), false);
        assertEquals(0, drawerCount());
        // Once a scan finds nothing, the count drops to 0 and the controller reports two validated
        // nodes.
        assertEquals(2, controller.getValidatedNodes().size());

        chest(at(1, 64, 0));
        assertEquals(27, drawerCount());
        level.removeBlock(POS, false);
        // Removing the connector block empties its drawers at once, with no further ticks.
        assertEquals(0, connector.getDrawerCount());
    }

    @Test
    void framedConnectorKeepsItsMaterials() {
        // A plain connector item is framed with an obsidian side, cobblestone trim and dirt front.
        ItemStack framed = ModBlocks.INVENTORY_CONNECTOR.get().makeFramedItem(new ItemStack(ModItems.INVENTORY_CONNECTOR.get()),
            new ItemStack(Items.OBSIDIAN), new ItemStack(Items.COBBLESTONE), new ItemStack(Items.DIRT));
        ((BlockItem) framed.getItem()).place(new BlockPlaceContext(level, null, framed, POS, Direction.EAST));
        assertEquals(Direction.WEST, level.getBlockState(POS).getValue(InventoryConnectorBlock.FACING));
        var placed = (InventoryConnectorBlockEntity) level.getBlockEntity(POS);
        // The model data holds the very same material object as the entity, not a copy.
        assertSame(placed.material(), placed.getModelData().get(FramedModelProperties.MATERIAL));

        var loaded = new InventoryConnectorBlockEntity(POS, level.getBlockState(POS));
        // A round trip through saved data, with null registry access.
        loaded.loadWithComponents(placed.saveWithoutMetadata(null), null);
        var client = new InventoryConnectorBlockEntity(POS, level.getBlockState(POS));
        // A client-side copy built only from the update packet.
        client.onDataPacket(null, (ClientboundBlockEntityDataPacket) placed.getUpdatePacket(), null);
        for (var copy : List.of(placed, loaded, client)) {
            var materials = copy.getModelData().get(FramedModelProperties.MATERIAL);
            assertEquals(List.of(Items.OBSIDIAN, Items.COBBLESTONE, Items.DIRT),
                List.of(materials.getSide().getItem(), materials.getTrim().getItem(), materials.getFront().getItem()));
        }
    }

    @Test
    void bakingWrapsTheConnectorModels() {
        Map<ModelResourceLocation, BakedModel> baked = ModLoader.bakedModels();
        for (String block : new String[] {"inventory_connector", "framed_inventory_connector"})
            for (String variant : new String[] {"facing=north", "facing=south", "facing=west", "facing=east", "inventory"}) {
                // Every facing variant and the inventory model of both blocks must be a
                // PlatformDecoratedModel carrying the framed controller IO materials.
                var model = assertInstanceOf(PlatformDecoratedModel.class,
                    baked.get(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", block), variant)));
                assertSame(DrawerModelStore.FramedControllerIOMaterials, model.decorator().materials());
            }
        for (ModelResourceLocation location : DrawerModelStore.getModelLocations())
            assertNotNull(DrawerModelStore.getModel(location));

        Map<ModelResourceLocation, BakedModel> partial = new HashMap<>();
        ClientEvents.onModifyBakingResult(new ModelEvent.ModifyBakingResult(partial));
        // The handler adds no entries of its own to a map that starts empty.
        assertTrue(partial.isEmpty());
    }
}

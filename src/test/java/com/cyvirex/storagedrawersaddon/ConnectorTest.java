package com.cyvirex.storagedrawersaddon;

import static com.cyvirex.storagedrawersaddon.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyvirex.storagedrawersaddon.client.ClientEvents;
import com.cyvirex.storagedrawersaddon.registry.*;
import com.cyvirex.storagedrawersaddon.world.*;
import com.jaquadro.minecraft.storagedrawers.api.storage.IDrawerGroup;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;

import org.junit.jupiter.api.*;

class ConnectorTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private ServerLevel level;
    private final Block trim = new BlockTrim(BlockBehaviour.Properties.of());

    @BeforeEach
    void setUp() throws Exception {
        level = Host.level();
    }

    private InventoryConnectorBlockEntity connector(BlockPos pos, InventoryConnectorBlock block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        return (InventoryConnectorBlockEntity) level.getBlockEntity(pos);
    }

    private IDrawerGroup group(BlockPos pos) {
        tick(level, 20);
        return Capabilities.DRAWER_GROUP.getCapability(level, pos, Direction.UP);
    }

    @Test
    void connectorShowsNearbyInventoriesAsDrawers() {
        chest(level, POS.offset(1, 0, 0), new ItemStack(Items.COBBLESTONE, 10));
        level.setBlock(POS.offset(-1, 0, 0), trim.defaultBlockState(), Block.UPDATE_ALL);
        chest(level, POS.offset(-2, 0, 0));
        connector(POS, ModBlocks.FRAMED_INVENTORY_CONNECTOR.get());
        assertEquals(54, group(POS).getDrawerCount());

        var repository = Capabilities.ITEM_REPOSITORY.getCapability(level, POS, null);
        assertEquals(0, repository.insertItem(new ItemStack(Items.COBBLESTONE, 60), false).getCount());
        assertEquals(70, repository.extractItem(new ItemStack(Items.COBBLESTONE), 100, false).getCount());
        assertTrue(repository.extractItem(new ItemStack(Items.COBBLESTONE), 1, true).isEmpty());
        assertEquals(1, repository.insertItem(new ItemStack(Items.DIRT, 27 * 2 * 64 + 1), false).getCount());
    }

    @Test
    void scanRange() {
        for (int x = 1; x < 16; x++)
            level.setBlock(POS.offset(x, 0, 0), trim.defaultBlockState(), Block.UPDATE_ALL);
        chest(level, POS.offset(16, 0, 0));
        for (int y = 1; y < 12; y++)
            level.setBlock(POS.offset(12, y, 0), trim.defaultBlockState(), Block.UPDATE_ALL);
        chest(level, POS.offset(12, 12, 0));
        connector(POS, ModBlocks.INVENTORY_CONNECTOR.get());
        assertEquals(27, group(POS).getDrawerCount());
    }

    @Test
    void onlyExternalInventoriesNextToConnectorsAndTrimCount() {
        chest(level, POS.offset(1, 0, 0));
        chest(level, POS.offset(2, 0, 0));
        Host.drawer(level, POS.offset(0, 1, 0));
        connector(POS.offset(-1, 0, 0), ModBlocks.INVENTORY_CONNECTOR.get());
        chest(level, POS.offset(-2, 0, 0));
        InventoryConnectorBlockEntity connector = connector(POS, ModBlocks.INVENTORY_CONNECTOR.get());
        assertEquals(54, group(POS).getDrawerCount());
        assertEquals(0, connector.getDrawer(54).getRemainingCapacity());
    }

    @Test
    void vanishedInventoriesAndTheBoundControlGroup() {
        InventoryConnectorBlockEntity connector = connector(POS, ModBlocks.INVENTORY_CONNECTOR.get());
        BlockEntityController controller = new BlockEntityController(POS.offset(0, 5, 0), trim.defaultBlockState());
        connector.softBindControlGroup(controller);
        chest(level, POS.offset(1, 0, 0), new ItemStack(Items.DIRT, 5));
        assertEquals(27, group(POS).getDrawerCount());
        assertEquals(1, controller.getValidatedNodes().size());
        assertSame(connector, controller.getValidatedNodes().get(0));

        level.takeChanged(POS);
        level.removeBlock(POS.offset(1, 0, 0), false);
        assertTrue(level.takeChanged(POS));
        assertEquals(27, connector.getDrawerCount());
        for (int slot = 0; slot < 27; slot++)
            assertFalse(connector.getDrawer(slot).isEnabled());
        assertEquals(0, group(POS).getDrawerCount());
        assertEquals(2, controller.getValidatedNodes().size());

        chest(level, POS.offset(1, 0, 0));
        assertEquals(27, group(POS).getDrawerCount());
        level.removeBlock(POS, false);
        assertEquals(0, connector.getDrawerCount());
    }

    @Test
    void framedConnectorKeepsItsMaterials() {
        ItemStack framed = ModBlocks.INVENTORY_CONNECTOR.get().makeFramedItem(new ItemStack(ModItems.INVENTORY_CONNECTOR.get()),
            new ItemStack(Items.OBSIDIAN), new ItemStack(Items.COBBLESTONE), new ItemStack(Items.DIRT));
        assertSame(ModItems.FRAMED_INVENTORY_CONNECTOR.get(), framed.getItem());
        ModItems.FRAMED_INVENTORY_CONNECTOR.get().place(new BlockPlaceContext(level, null, framed, POS, Direction.EAST));
        assertEquals(Direction.WEST, level.getBlockState(POS).getValue(InventoryConnectorBlock.FACING));
        var placed = (InventoryConnectorBlockEntity) level.getBlockEntity(POS);
        assertSame(Items.OBSIDIAN, placed.material().getSide().getItem());
        assertSame(placed.material(), placed.getModelData().get(FramedModelProperties.MATERIAL));

        var loaded = new InventoryConnectorBlockEntity(POS, level.getBlockState(POS));
        loaded.loadWithComponents(placed.saveWithoutMetadata(null), null);
        var client = new InventoryConnectorBlockEntity(POS, level.getBlockState(POS));
        client.onDataPacket(null, (ClientboundBlockEntityDataPacket) placed.getUpdatePacket(), null);
        for (var copy : new InventoryConnectorBlockEntity[] {loaded, client}) {
            assertSame(Items.OBSIDIAN, copy.material().getSide().getItem());
            assertSame(Items.COBBLESTONE, copy.material().getTrim().getItem());
            assertSame(Items.DIRT, copy.getModelData().get(FramedModelProperties.MATERIAL).getFront().getItem());
        }
    }

    @Test
    void bakingWrapsTheConnectorModels() {
        Map<ModelResourceLocation, BakedModel> baked = ModLoader.bakedModels();
        for (String block : new String[] {"inventory_connector", "framed_inventory_connector"})
            for (String variant : new String[] {"facing=north", "facing=south", "facing=west", "facing=east", "inventory"}) {
                var model = assertInstanceOf(PlatformDecoratedModel.class,
                    baked.get(new ModelResourceLocation(ResourceLocation.fromNamespaceAndPath("storagedrawersaddon", block), variant)));
                assertSame(DrawerModelStore.FramedControllerIOMaterials, model.decorator().materials());
            }
        for (ModelResourceLocation location : DrawerModelStore.getModelLocations())
            assertNotNull(DrawerModelStore.getModel(location));

        Map<ModelResourceLocation, BakedModel> partial = new HashMap<>();
        ClientEvents.onModifyBakingResult(new ModelEvent.ModifyBakingResult(partial));
        assertTrue(partial.isEmpty());
    }
}

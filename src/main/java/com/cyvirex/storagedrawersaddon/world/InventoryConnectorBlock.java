/*
 * Defines the inventory connector block in a plain and a framed form, told apart only by a
 * constructor flag. Both forms store a horizontal FACING that points back toward the placer,
 * create an InventoryConnectorBlockEntity, and tick it on the server only. The flag drives the
 * framing behaviour. A plain connector can be turned into a framed connector item through the
 * Storage Drawers framing API. A framed connector, once placed, copies the materials from its
 * placing stack into its block entity in setPlacedBy and then syncs them.
 */
package com.cyvirex.storagedrawersaddon.world;

import com.jaquadro.minecraft.storagedrawers.api.framing.FrameMaterial;
import com.jaquadro.minecraft.storagedrawers.api.framing.IFramedBlock;
import com.jaquadro.minecraft.storagedrawers.api.framing.IFramedSourceBlock;
import com.jaquadro.minecraft.storagedrawers.block.tile.util.FrameHelper;
import com.cyvirex.storagedrawersaddon.registry.ModBlockEntities;
import com.cyvirex.storagedrawersaddon.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Both connector blocks; the framed one takes its frame materials from the item that places it.
 */
public class InventoryConnectorBlock extends Block implements EntityBlock, IFramedBlock, IFramedSourceBlock
{
    /**
     * Only horizontal values are allowed, so north, south, west and east are the four blockstate
     * variants the model test expects.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Set once at construction; it both enables frame materials and stops an already framed
     * connector from being framed again.
     */
    private final boolean framed;

    public InventoryConnectorBlock(BlockBehaviour.Properties properties) {
        this(properties, false);
    }

    public InventoryConnectorBlock(BlockBehaviour.Properties properties, boolean framed) {
        super(properties);
        this.framed = framed;
        // NORTH is only the registered default; getStateForPlacement replaces it when a player
        // places the block.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without adding FACING here, setValue(FACING, ...) would throw, because the state
        // definition would have no such property.
        builder.add(FACING);
    }

    /**
     * The front faces the placer.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: a horizontal direction of EAST gives FACING WEST, which is what the framed test
        // expects after placing.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InventoryConnectorBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker, and the type check keeps the cast in the lambda valid,
        // because only INVENTORY_CONNECTOR entities can reach it.
        if (level.isClientSide() || type != ModBlockEntities.INVENTORY_CONNECTOR.get())
            return null;

        // The ticker ignores its level, position and state arguments; the block entity already
        // knows its own level and position.
        return (tickLevel, pos, tickState, blockEntity) -> ((InventoryConnectorBlockEntity) blockEntity).serverTick();
    }

    /**
     * The framed connector keeps side, trim and front, the three materials of its block entity.
     */
    @Override
    public boolean supportsFrameMaterial(FrameMaterial material) {
        // The answer is the same for every material: the framed form accepts all of them and the
        // plain form accepts none.
        return framed;
    }

    /**
     * Framing turns a plain connector into a framed connector item carrying the materials.
     */
    @Override
    public ItemStack makeFramedItem(ItemStack source, ItemStack matSide, ItemStack matTrim, ItemStack matFront) {
        // An already framed connector returns EMPTY, so it cannot be made into yet another framed
        // item.
        if (framed)
            return ItemStack.EMPTY;

        // FrameHelper receives the framed block and the three materials in side, trim, front
        // order, which is the order the framed test reads back.
        return FrameHelper.makeFramedItem(ModBlocks.FRAMED_INVENTORY_CONNECTOR.get(), source, matSide, matTrim, matFront);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only the framed form reads materials; the pattern match also skips any placement that
        // left no connector entity at pos.
        if (framed && level.getBlockEntity(pos) instanceof InventoryConnectorBlockEntity connector) {
            connector.material().read(stack);
            // Runs after the read so that the materials just set are the ones synced; the framed
            // test checks them after save/load and again through the update packet.
            connector.syncFrameMaterials();
        }
    }
}

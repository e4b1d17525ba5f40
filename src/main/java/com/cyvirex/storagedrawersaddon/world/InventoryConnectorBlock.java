package com.cyvirex.storagedrawersaddon.world;

import com.jaquadro.minecraft.storagedrawers.api.framing.IFramedSourceBlock;
import com.jaquadro.minecraft.storagedrawers.block.tile.tiledata.MaterialData;
import com.cyvirex.storagedrawersaddon.registry.ModBlockEntities;
import com.cyvirex.storagedrawersaddon.registry.ModItems;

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
public class InventoryConnectorBlock extends Block implements EntityBlock, IFramedSourceBlock
{
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    private final boolean framed;

    public InventoryConnectorBlock(BlockBehaviour.Properties properties) {
        this(properties, false);
    }

    public InventoryConnectorBlock(BlockBehaviour.Properties properties, boolean framed) {
        super(properties);
        this.framed = framed;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /**
     * The front faces the placer.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InventoryConnectorBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.INVENTORY_CONNECTOR.get())
            return null;

        return (tickLevel, pos, tickState, blockEntity) -> ((InventoryConnectorBlockEntity) blockEntity).serverTick();
    }

    /**
     * Framing turns a plain connector into a framed connector item carrying the three materials.
     */
    @Override
    public ItemStack makeFramedItem(ItemStack source, ItemStack matSide, ItemStack matTrim, ItemStack matFront) {
        if (framed)
            return ItemStack.EMPTY;

        MaterialData materials = new MaterialData();
        materials.setSide(matSide);
        materials.setTrim(matTrim);
        materials.setFront(matFront);
        ItemStack result = new ItemStack(ModItems.FRAMED_INVENTORY_CONNECTOR.get());
        result.set(com.jaquadro.minecraft.storagedrawers.core.ModDataComponents.FRAME_MATERIAL.get(), materials);
        return result;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        MaterialData materials = stack.get(com.jaquadro.minecraft.storagedrawers.core.ModDataComponents.FRAME_MATERIAL.get());
        if (framed && materials != null && level.getBlockEntity(pos) instanceof InventoryConnectorBlockEntity connector) {
            connector.material().setSide(materials.getSide());
            connector.material().setTrim(materials.getTrim());
            connector.material().setFront(materials.getFront());
            connector.syncFrameMaterials();
        }
    }
}

/*
 * Supplies a GrowthInducerBlockEntity for each placed block and hands the level that entity's
 * static tick method, which the level then calls on every tick for that entity.
 */
package com.selrarex.omegaagritech.block;

import com.selrarex.omegaagritech.OmegaAgritech;
import com.selrarex.omegaagritech.blockentity.GrowthInducerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The inducer block. It holds a GrowthInducerBlockEntity and hands the game its ticker. */
public final class GrowthInducerBlock extends Block implements EntityBlock {
    public GrowthInducerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GrowthInducerBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the registered inducer type, matched by identity, gets a ticker; any other type
        // gets null and is not ticked. The raw double cast is needed because the method reference
        // is typed to the inducer entity, not to T.
        return type == OmegaAgritech.GROWTH_INDUCER_BE.get() ? (BlockEntityTicker<T>) (BlockEntityTicker<GrowthInducerBlockEntity>) GrowthInducerBlockEntity::tick : null;
    }
}

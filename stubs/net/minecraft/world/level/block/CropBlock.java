// Stand-in for Minecraft's class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block implements BonemealableBlock {
    public CropBlock(Properties properties) { super(properties); }
    @Override public boolean isRandomlyTicking(BlockState state) { return state.age() < 7; }
    @Override public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) { return state.age() < 7; }
    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    /**
     * Always grows one stage here; Minecraft's crop first checks light and a growth chance.
     */
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, new BlockState(this, state.age() + 1));
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.setBlock(pos, new BlockState(this, Math.min(7, state.age() + 2 + random.nextInt(4))));
    }
}

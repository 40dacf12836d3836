// Stand-in for Minecraft's class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public Block(Properties properties) { }
    /**
     * Makes a new age-0 state per call; Minecraft returns one stored state.
     */
    public BlockState defaultBlockState() { return new BlockState(this, 0); }
    public boolean isRandomlyTicking(BlockState state) { return false; }
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { }
}

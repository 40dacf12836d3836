// Stand-in for Minecraft's class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/**
 * Carries only an age; Minecraft states carry every block property.
 */
public record BlockState(Block getBlock, int age) {
    public boolean isRandomlyTicking() { return getBlock.isRandomlyTicking(this); }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { getBlock.randomTick(this, level, pos, random); }
}

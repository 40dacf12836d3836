// Stand-in for Minecraft's class.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class ServerLevel extends Level {
    private static final BlockState AIR = new Block(null).defaultBlockState();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Set<List<Integer>> loadedChunks = new HashSet<>();
    private final RandomSource random;
    private long gameTime;

    public ServerLevel(long seed) { random = RandomSource.create(seed); }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    private static List<Integer> chunk(BlockPos pos) { return List.of(pos.x() >> 4, pos.z() >> 4); }
    public boolean hasChunkAt(BlockPos pos) { return loadedChunks.contains(chunk(pos)); }
    public void unloadChunk(BlockPos pos) { loadedChunks.remove(chunk(pos)); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlock(BlockPos pos, BlockState state) {
        loadedChunks.add(chunk(pos));
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            blockEntities.computeIfAbsent(pos, p -> entityBlock.newBlockEntity(p, state));
        } else {
            blockEntities.remove(pos);
        }
    }

    /**
     * Unlike NeoForge, no registered providers are consulted; the position's block entity goes
     * straight to the capability.
     */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    /**
     * Advances game time and runs block-entity tickers only; unlike Minecraft, no random block
     * ticks happen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        new LinkedHashMap<>(blockEntities).forEach((pos, blockEntity) -> {
            BlockState state = getBlockState(pos);
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, pos, state, blockEntity);
            }
        });
    }
}

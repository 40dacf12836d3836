// Stand-in for Minecraft's class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; }
    public BlockEntityType<?> getType() { return type; }
    /**
     * Does nothing here; Minecraft's marks the block entity's chunk for saving.
     */
    public void setChanged() { }
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { }
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { }
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }
}

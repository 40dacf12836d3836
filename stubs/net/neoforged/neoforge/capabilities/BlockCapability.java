// Stand-in for NeoForge's class.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import net.minecraft.world.level.block.entity.*;

public final class BlockCapability<T, C> {
    final HashMap<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    public T getCapability(BlockEntity blockEntity, C context) {
        // Looks up by block entity type alone; NeoForge also passes level, position and state to
        // providers.
        ICapabilityProvider<BlockEntity, C, T> provider = providers.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }
}

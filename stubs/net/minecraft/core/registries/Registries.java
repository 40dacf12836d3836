// Stand-in for Minecraft's class.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Keys here are typed by element, unlike Minecraft's ResourceKey<Registry<Block>>.
 */
public final class Registries {
    public static final ResourceKey<Block> BLOCK = new ResourceKey<>("block");
    public static final ResourceKey<Item> ITEM = new ResourceKey<>("item");
    public static final ResourceKey<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new ResourceKey<>("block_entity_type");
}

/*
 * Registers the growth inducer block, its item form and its block entity type through deferred
 * registers, then attaches them to the mod event bus at construction. The constructor also adds
 * two listeners: one places the item in the functional blocks creative tab, the other exposes each
 * block entity's energy storage as the block energy capability. The common config spec is
 * registered last, and the block entity reads its values while it runs.
 */
package com.selrarex.omegaagritech;

import com.selrarex.omegaagritech.block.GrowthInducerBlock;
import com.selrarex.omegaagritech.blockentity.GrowthInducerBlockEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(OmegaAgritech.MOD_ID)
public final class OmegaAgritech {
    public static final String MOD_ID = "omega_agritech";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);

    /**
     * Strength 3.5 sets both hardness and blast resistance, and the block drops only when mined
     * with a tool that counts as correct for it.
     */
    public static final DeferredBlock<GrowthInducerBlock> GROWTH_INDUCER = BLOCKS.registerBlock(
            "growth_inducer",
            GrowthInducerBlock::new,
            BlockBehaviour.Properties.of().strength(3.5F).requiresCorrectToolForDrops()
    );

    /**
     * The supplier calls GROWTH_INDUCER.get() lazily, which works only once the block's registry
     * entry exists.
     */
    public static final DeferredHolder<Item, BlockItem> GROWTH_INDUCER_ITEM = ITEMS.register(
            "growth_inducer",
            () -> new BlockItem(GROWTH_INDUCER.get(), new Item.Properties())
    );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GrowthInducerBlockEntity>> GROWTH_INDUCER_BE = BLOCK_ENTITIES.register(
            "growth_inducer",
            () -> BlockEntityType.Builder.of(GrowthInducerBlockEntity::new, GROWTH_INDUCER.get()).build(null)
    );

    public OmegaAgritech(IEventBus bus, ModContainer container) {
        // Each deferred register must be attached to the mod bus here; otherwise none of the
        // holders above resolve when get() is called.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        bus.addListener(OmegaAgritech::registerCapabilities);
        bus.addListener(OmegaAgritech::addCreative);
        container.registerConfig(ModConfig.Type.COMMON, OmegaAgritechConfig.SPEC);
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(new ItemStack(GROWTH_INDUCER_ITEM.get()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                GROWTH_INDUCER_BE.get(),
                (blockEntity, side) -> blockEntity.getEnergyStorage()
        );
    }
}

// Stand-in for NeoForge's class.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<T> key;
    private final List<Runnable> entries = new ArrayList<>();

    protected DeferredRegister(ResourceKey<T> key) { this.key = key; }
    public static <T> DeferredRegister<T> create(ResourceKey<T> key, String namespace) { return new DeferredRegister<>(key); }
    public static Blocks createBlocks(String namespace) { return new Blocks(); }

    /**
     * The name is ignored, so entries get no id, unlike NeoForge.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(), supplier);
    }

    <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) {
        entries.add(() -> holder.value = supplier.get());
        return holder;
    }

    public void register(IEventBus bus) {
        // Each matching RegisterEvent reruns every supplier; NeoForge registers each entry once.
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey() == key) {
                entries.forEach(Runnable::run);
            }
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks() { super(Registries.BLOCK); }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> func, BlockBehaviour.Properties props) {
            return add(new DeferredBlock<>(), () -> func.apply(props));
        }
    }
}

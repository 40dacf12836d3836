// Stand-in for NeoForge's class.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final Map<ItemStack, CreativeModeTab.TabVisibility> entries = new LinkedHashMap<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) { entries.put(stack, visibility); }
    public Map<ItemStack, CreativeModeTab.TabVisibility> getEntries() { return entries; }
}

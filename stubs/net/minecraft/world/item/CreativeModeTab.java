// Stand-in for Minecraft's class.
package net.minecraft.world.item;

public class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}

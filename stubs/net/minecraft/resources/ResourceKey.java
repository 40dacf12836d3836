// Stand-in for Minecraft's class.
package net.minecraft.resources;

public record ResourceKey<T>(String location) { }

// Stand-in for Minecraft's class.
package net.minecraft.nbt;

import java.util.HashMap;

public final class CompoundTag {
    /**
     * Holds ints only; Minecraft's tag holds every NBT type.
     */
    private final HashMap<String, Integer> ints = new HashMap<>();

    public int getInt(String key) { return ints.getOrDefault(key, 0); }
    public void putInt(String key, int value) { ints.put(key, value); }
}

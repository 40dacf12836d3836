// Stand-in for NeoForge's class.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) { }
    /**
     * Only maps the spec by type; NeoForge wraps it in a file-backed config.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() { return configs; }
}

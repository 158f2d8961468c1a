// Stand-in for FML's ModContainer.
package net.neoforged.fml;

import net.neoforged.fml.config.*;

public class ModContainer {
    public IConfigSpec serverConfig;

    /**
     * The type is ignored and only the spec is kept, whereas NeoForge wraps it in a tracked
     * ModConfig.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) { serverConfig = spec; }
}

// Stand-in for FML's ModConfig, with the one config type the mod uses.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        SERVER
    }
}

// Stand-in for FML's ModList.
package net.neoforged.fml;

public record ModList(java.util.Set<String> mods) {
    public static ModList current;

    public static ModList get() { return current; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }
}

// Stand-in for FML's ModList: the mods that the host has.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList current;
    private final Set<String> mods;

    public ModList(Set<String> mods) {
        this.mods = mods;
        current = this;
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}

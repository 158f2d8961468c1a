// Stand-in for MineColonies' BuildingEntry.
package com.minecolonies.api.colony.buildings.registry;

import java.util.*;

public class BuildingEntry {
    public static class ModuleProducer<T, V> {
        private static final Map<String, ModuleProducer<?, ?>> ALL_MODULES = new HashMap<>();
        private static int runtimeIdGenerator;
        private final int id;

        public ModuleProducer(String key) {
            if (ALL_MODULES.putIfAbsent(key, this) != null) {
                throw new IllegalArgumentException("Duplicate key " + key);
            }
            id = ++runtimeIdGenerator;
        }

        public int getRuntimeID() { return id; }
    }
}

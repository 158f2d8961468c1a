// Stand-in for MineColonies' BuildingEntry, with its module producers numbered as registered.
package com.minecolonies.api.colony.buildings.registry;

import java.util.HashMap;
import java.util.Map;

public class BuildingEntry {
    public static class ModuleProducer<T, V> {
        private static final Map<String, ModuleProducer<?, ?>> ALL_MODULES = new HashMap<>();
        private static int runtimeIdGenerator = 0;
        private final int id;

        public ModuleProducer(String key) {
            if (ALL_MODULES.containsKey(key)) {
                throw new IllegalArgumentException("Duplicate module key: " + key);
            }
            id = ++runtimeIdGenerator;
            ALL_MODULES.put(key, this);
        }

        public int getRuntimeID() {
            return id;
        }
    }
}

// Stand-in for NeoForge's ModConfigSpec, read from the loaded TOML config.
package net.neoforged.neoforge.common;

public class ModConfigSpec implements net.neoforged.fml.config.IConfigSpec {
    private com.electronwill.nightconfig.core.Config config;

    public boolean isLoaded() { return config != null; }

    public void load(com.electronwill.nightconfig.core.Config config) { this.config = config; }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String path = "";

        public Builder push(String name) { path += name + "."; return this; }

        public Builder pop() { path = path.replaceFirst("[^.]+\\.$", ""); return this; }

        /**
         * Comments are dropped here, while NeoForge writes them into the config file.
         */
        public Builder comment(String... comment) { return this; }

        public ModConfigSpec build() { return spec; }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = spec.new BooleanValue();
            value.path = path + name;
            value.defaultValue = defaultValue;
            return value;
        }
    }

    public class ConfigValue<T> {
        String path;
        T defaultValue;

        public T get() {
            if (!isLoaded()) {
                throw new IllegalStateException("Config not loaded");
            }
            // The raw file value is returned unchecked, while NeoForge corrects wrong values on
            // load.
            return config.getOrElse(path, defaultValue);
        }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
    }
}

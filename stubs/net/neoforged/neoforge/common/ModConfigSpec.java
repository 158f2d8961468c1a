// Stand-in for NeoForge's ModConfigSpec: values defined through the Builder, read from a loaded TOML config.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.Config;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private Config config;

    public boolean isLoaded() {
        return config != null;
    }

    /** The host hands in the config file's values. */
    public void load(Config config) {
        this.config = config;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue();
            value.spec = spec;
            value.path = String.join(".", path) + "." + name;
            value.defaultValue = defaultValue;
            return value;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        String path;
        T defaultValue;

        public T get() {
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Config not loaded");
            }
            return spec.config.getOrElse(path, defaultValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}

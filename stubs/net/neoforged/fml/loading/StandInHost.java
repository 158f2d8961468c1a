// Stand-in for NeoForge's loader and a game server: loads the mod that META-INF/neoforge.mods.toml names,
// as FML does, then takes player actions, one a line.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;

import me.miretia.colonypatches.Settings;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class StandInHost {
    static final Config MODS_TOML;
    static final Class<?> MOD;

    static {
        try {
            URL toml = StandInHost.class.getResource("/META-INF/neoforge.mods.toml");
            MODS_TOML = new TomlParser().parse(toml);
            String modId = MODS_TOML.<List<Config>>get("mods").get(0).get("modId");
            new ModList(Set.of(modId, "minecolonies", "minecolonies_compatibility", "culturaldelights"));
            MOD = findMod(Path.of(toml.toURI()).getParent().getParent(), modId);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final ModContainer container = new ModContainer();
    public final Map<String, BuildingEntry.ModuleProducer<?, ?>> modules = new LinkedHashMap<>();
    public final Map<String, String> payloads;

    /** A server on its config file (absent: the defaults), with MineColonies registering the module keys. */
    public StandInHost(Path serverConfig, List<String> moduleKeys) throws ReflectiveOperationException {
        IEventBus modBus = construct(container);
        moduleKeys.forEach(key -> modules.put(key, new BuildingEntry.ModuleProducer<>(key)));
        payloads = register(modBus);
        modBus.post(new FMLLoadCompleteEvent()).work.forEach(Runnable::run);
        ((ModConfigSpec) container.configs.get(ModConfig.Type.SERVER))
                .load(new TomlParser().parse(serverConfig, FileNotFoundAction.READ_NOTHING));
    }

    /** FML finds the mod's class by its @Mod annotation. */
    private static Class<?> findMod(Path classes, String modId) throws Exception {
        try (Stream<Path> files = Files.find(classes, 99, (file, a) -> file.toString().endsWith(".class"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString().replace(".class", "").replace('/', '.');
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)
                        .contains("Lnet/neoforged/fml/common/Mod;")) {
                    Class<?> c = Class.forName(name);
                    if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                        return c;
                    }
                }
            }
        }
        throw new ClassNotFoundException("@Mod(\"" + modId + "\")");
    }

    private static IEventBus construct(ModContainer container) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        MOD.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        return modBus;
    }

    private static Map<String, String> register(IEventBus modBus) {
        return modBus.post(new RegisterPayloadHandlersEvent()).payloads;
    }

    public String act(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        return switch (words[0]) {
            case "join" -> join(words[1].equals("modded") ? register(construct(new ModContainer())) : Map.of());
            default -> "unknown action";
        };
    }

    /** The handshake: both sides must have the same payloads, at the same versions. */
    private String join(Map<String, String> client) {
        Set<String> ids = new TreeSet<>(payloads.keySet());
        ids.addAll(client.keySet());
        for (String id : ids) {
            if (!Objects.equals(payloads.get(id), client.get(id))) {
                return "refused: payload " + id + " is version " + payloads.getOrDefault(id, "missing")
                        + " on the server and " + client.getOrDefault(id, "missing") + " on the client";
            }
        }
        return "accepted";
    }

    /** Arguments: the server config file, then the MineColonies module keys in registration order. */
    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost(Path.of(args[0]), List.of(args).subList(1, args.length));
        System.out.println("severalColonies = " + Settings.severalColonies());
        host.payloads.forEach((id, version) -> System.out.println("payload " + id + " version " + version));
        host.modules.forEach((key, module) -> System.out.println("module " + key + " = " + module.getRuntimeID()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(line + ": " + host.act(line));
        }
    }
}

// Stand-in for NeoForge's loader with its Mixin service, and for a game server taking player actions.
package net.neoforged.fml.loading;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry.ModuleProducer;
import com.minecolonies.core.network.messages.server.*;

import me.miretia.colonypatches.Settings;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import steve_gall.minecolonies_compatibility.module.common.culturaldelights.CornCrop;

public final class StandInHost {
    private static final ClassLoader LOADER = StandInHost.class.getClassLoader();
    private static Class<?> mod;
    private static IMixinTransformerFactory transformers;

    public final ModContainer container = new ModContainer();
    public final Map<String, ModuleProducer<?, ?>> modules = new LinkedHashMap<>();
    public final Map<String, String> payloads;
    private final Level world = new Level();
    private final Map<String, ServerPlayer> players = new HashMap<>();

    public StandInHost(Path serverConfig, List<String> moduleKeys) throws Exception {
        if (mod == null) {
            load();
        }
        var modBus = construct(container);
        moduleKeys.forEach(key -> modules.put(key, new ModuleProducer<>(key)));
        payloads = modBus.post(new RegisterPayloadHandlersEvent()).payloads;
        modBus.post(new FMLLoadCompleteEvent()).work.forEach(Runnable::run);
        ((ModConfigSpec) container.serverConfig).load(new TomlParser().parse(serverConfig, FileNotFoundAction.READ_NOTHING));
    }

    private static void load() throws Exception {
        var toml = LOADER.getResource("META-INF/neoforge.mods.toml");
        var mods = new TomlParser().parse(toml);
        // A mixin that fails stops the game, as in NeoForge.
        MixinBootstrap.init();
        mods.<List<Config>>getOrElse("mixins", List.of()).forEach(c -> Mixins.addConfiguration(c.get("config")));
        var mixins = transformers.createTransformer();
        ByteBuddyAgent.install().addTransformer(new java.lang.instrument.ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> c, java.security.ProtectionDomain d, byte[] bytes) {
                try {
                    return loader == null ? null : mixins.transformClassBytes(name, name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        // Only this mod and minecolonies count as loaded, so isLoaded is false for any other id.
        // FML instead lists every mod it loaded.
        ModList.current = new ModList(Set.of(modId, "minecolonies"));
        // FML finds the mod's class by its @Mod annotation.
        var classes = Path.of(toml.toURI()).getParent().getParent();
        for (Path file : (Iterable<Path>) Files.walk(classes)::iterator) {
            if (file.toString().endsWith(".class") && new String(Files.readAllBytes(file)).contains("fml/common/Mod;")) {
                var c = Class.forName(classes.relativize(file).toString().replace(".class", "").replace('/', '.'));
                mod = c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId) ? c : mod;
            }
        }
    }

    private static IEventBus construct(ModContainer container) throws ReflectiveOperationException {
        var modBus = BusBuilder.builder().build();
        // Each host constructs the mod again, whereas FML constructs each mod once per game.
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        return modBus;
    }

    public String act(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        return switch (words[0]) {
            case "join" -> payloads.equals(words[1].equals("modded")
                    ? construct(new ModContainer()).post(new RegisterPayloadHandlersEvent()).payloads : Map.of())
                    ? "accepted" : "refused: other payloads than the server's " + payloads;
            case "harvest" -> new CornCrop().getSpecialHarvestPosition(null) == null ? "an ordinary crop" : "a special position";
            case "townhall" -> townHall(players.computeIfAbsent(words[1], name -> new ServerPlayer(world)));
            default -> "unknown action";
        };
    }

    private String townHall(ServerPlayer player) throws ReflectiveOperationException {
        player.told.clear();
        for (Object message : List.of(new GetColonyInfoMessage(), new CreateColonyMessage())) {
            if (player.told.isEmpty() || player.told.contains("found a colony?")) {
                var onExecute = message.getClass().getDeclaredMethod("onExecute", IPayloadContext.class, ServerPlayer.class);
                onExecute.setAccessible(true);
                onExecute.invoke(message, null, player);
            }
        }
        return player.told + ", owns " + IColonyManager.COLONIES.stream().filter(c -> c.owner() == player).count();
    }

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost(Path.of(args[0]), List.of(args).subList(1, args.length));
        System.out.println("severalColonies = " + Settings.severalColonies() + ", payloads " + host.payloads);
        host.modules.forEach((key, module) -> System.out.println("module " + key + " = " + module.getRuntimeID()));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            System.out.println(line + ": " + host.act(line));
        }
    }

    public static class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

        record Key(String name) implements IPropertyKey {
        }

        public void offer(IMixinInternal internal) {
            transformers = internal instanceof IMixinTransformerFactory factory ? factory : transformers;
            super.offer(internal);
        }

        public ClassNode getClassNode(String name, boolean run, int flags) throws ClassNotFoundException, IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, flags);
                return node;
            }
        }

        public Phase getInitialPhase() { return Phase.DEFAULT; }
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException, IOException { return getClassNode(name, run, 0); }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
        public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
        public URL[] getClassPath() { return new URL[0]; }
        public String getName() { return "StandIn"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
    }
}

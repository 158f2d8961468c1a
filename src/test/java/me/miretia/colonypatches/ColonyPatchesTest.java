package me.miretia.colonypatches;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry.ModuleProducer;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's jobs, each through the stand-in host. */
class ColonyPatchesTest {
    private final PrintStream err = System.err;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @TempDir
    Path world;

    @BeforeEach
    void captureLog() {
        System.setErr(new PrintStream(log, true));
    }

    @AfterEach
    void restoreLog() {
        System.setErr(err);
    }

    private StandInHost start(String config, String... moduleKeys) throws Exception {
        Path file = world.resolve("colony_patches-server.toml");
        if (config != null) {
            Files.writeString(file, "[colonies]\nseveralColoniesPerPlayer = " + config);
        }
        return new StandInHost(file, List.of(moduleKeys));
    }

    @Test
    void loadRegistersTheServerConfig() throws Exception {
        assertSame(Settings.SPEC, start(null).container.configs.get(ModConfig.Type.SERVER));
    }

    @Test
    void optionIsFalseWithoutAFileAndTheFilesValueWithOne() throws Exception {
        start(null);
        assertFalse(Settings.severalColonies());
        start("true");
        assertTrue(Settings.severalColonies());
    }

    @Test
    void handshakeRefusesAClientWithoutTheMod() throws Exception {
        StandInHost host = start(null);
        assertEquals("refused: payload colony_patches:module_numbers is version 1 on the server and missing on the client",
                host.act("join vanilla"));
        assertEquals("accepted", host.act("join modded"));
    }

    @Test
    void modulesAreNumberedInKeyOrder() throws Exception {
        StandInHost host = start(null, "c", "a", "b");
        assertEquals(List.of(3, 1, 2), host.modules.values().stream().map(ModuleProducer::getRuntimeID).toList());
        assertEquals(4, new ModuleProducer<>("d").getRuntimeID());
        assertTrue(log.toString().contains(
                "Numbered 3 MineColonies building modules by name (3 changed their number); module set 714d8a967ba5"));
    }
}

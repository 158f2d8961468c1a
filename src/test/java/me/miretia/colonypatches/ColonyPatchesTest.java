/*
 * Checks the mod's behaviour by loading it through StandInHost, which applies its mixins, builds
 * it on a fresh event bus and reads a server config written just before. The host turns text
 * commands into town-hall, join and harvest actions and returns their outcome as a string. Log
 * assertions read the simple logger's file set in the static block.
 */
package me.miretia.colonypatches;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry.ModuleProducer;

import net.neoforged.fml.loading.StandInHost;
import org.junit.jupiter.api.Test;

class ColonyPatchesTest {
    private static final Path LOG = Path.of("target/test.log");

    static {
        // Set in a static initializer so the property is there before SLF4J's simple logger starts
        // and reads its settings.
        System.setProperty("org.slf4j.simpleLogger.logFile", LOG.toString());
    }

    private static StandInHost start(String severalColonies, String... moduleKeys) throws Exception {
        Path file = Path.of("target/colony_patches-server.toml");
        // The same file is overwritten on each start, so a host reads the value passed in its own
        // call.
        Files.writeString(file, "[colonies]\nseveralColoniesPerPlayer = " + severalColonies);
        return new StandInHost(file, List.of(moduleKeys));
    }

    @Test
    void loadRegistersTheConfig() throws Exception {
        assertSame(Settings.SPEC, start("false").container.serverConfig);
    }

    @Test
    void optionIsTheFilesValueOrFalse() throws Exception {
        // No file at this path: the config loads empty and the option falls back to its default,
        // which the test expects to be false.
        new StandInHost(Path.of("target/absent.toml"), List.of());
        assertFalse(Settings.severalColonies());
        start("true");
        assertTrue(Settings.severalColonies());
    }

    @Test
    void secondTownHallFoundsOnlyWithTheOption() throws Exception {
        StandInHost host = start("false");
        host.act("townhall one");
        // With the option off, the info message finds the colony founded by the first call and
        // asks to delete or abandon it. Because "found a colony?" never appears, the create
        // message is skipped and the count stays 1.
        assertEquals("[delete or abandon your colony?], owns 1", host.act("townhall one"));
        host = start("true");
        host.act("townhall two");
        // With the option on, both lookups return null: info offers founding, create founds a
        // second colony, and the count becomes 2.
        assertEquals("[found a colony?, colony founded], owns 2", host.act("townhall two"));
    }

    @Test
    void handshakeWantsTheMod() throws Exception {
        StandInHost host = start("false");
        // A vanilla client brings an empty payload map, while the server's map holds one entry, so
        // the two maps differ and the client is refused.
        assertEquals("refused: other payloads than the server's {colony_patches:module_numbers=1}", host.act("join vanilla"));
        assertEquals("accepted", host.act("join modded"));
    }

    @Test
    void modulesAreNumberedInKeyOrder() throws Exception {
        StandInHost host = start("false", "c", "a", "b");
        // Producers are created as c, a, b and would get 1, 2, 3 from the generator. Renumbered by
        // key, a=1, b=2, c=3, which read in c, a, b order gives 3, 1, 2.
        assertEquals(List.of(3, 1, 2), host.modules.values().stream().map(ModuleProducer::getRuntimeID).toList());
        // A producer made afterwards must continue from the highest number, so d gets 4.
        assertEquals(4, new ModuleProducer<>("d").getRuntimeID());
        // All three keys moved from their creation numbers (c 1→3, a 2→1, b 3→2), hence "3
        // changed".
        assertTrue(Files.readString(LOG).contains("Numbered 3 MineColonies building modules by name (3 changed their number); module set 714d8a967ba5"));
    }

    @Test
    void cornIsAnOrdinaryCrop() throws Exception {
        // The stub CornCrop always returns a special harvest position, so this answer comes only
        // if the call returns null at run time.
        assertEquals("an ordinary crop", start("false").act("harvest corn"));
        assertTrue(Files.readString(LOG).contains("farmers harvest its one-block corn as an ordinary crop"));
    }
}

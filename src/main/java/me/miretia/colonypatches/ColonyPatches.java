package me.miretia.colonypatches;

import me.miretia.colonypatches.patch.ModuleNumbering;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoint: registers the server config, the handshake payload and the module renumbering.
 */
@Mod(ColonyPatches.MOD_ID)
public final class ColonyPatches {

    public static final String MOD_ID = "colony_patches";
    public static final Logger LOG = LoggerFactory.getLogger("Colony Patches");

    public ColonyPatches(IEventBus modBus, ModContainer container) {
        // Touching Settings.SPEC runs the Settings static block. That block also defines the
        // several-colonies option.
        container.registerConfig(ModConfig.Type.SERVER, Settings.SPEC);

        // An empty payload, so that server and client must both have this mod.
        modBus.addListener(RegisterPayloadHandlersEvent.class, SameOnBothSides::register);

        // Once loading is complete, MineColonies' building modules are renumbered by the
        // sorted order of their names.
        modBus.addListener(FMLLoadCompleteEvent.class, event -> event.enqueueWork(() -> {
            // ModuleNumbering uses MineColonies types. This check means that code is reached only
            // when MineColonies is installed.
            if (ModList.get().isLoaded("minecolonies")) {
                ModuleNumbering.renumber();
            }
        }));
    }
}

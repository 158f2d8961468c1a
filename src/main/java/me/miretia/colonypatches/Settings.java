package me.miretia.colonypatches;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All of the toggles.
 */
public final class Settings {

    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The option sits in the "colonies" section, so its full path is
        // colonies.severalColoniesPerPlayer.
        builder.push("colonies");
        // SEVERAL_COLONIES is declared further down, but assigning it here is legal. Its
        // declaration has no initializer, so the value set here stays.
        SEVERAL_COLONIES = builder.comment(
                "Let a player own several colonies at once: placing a new Town Hall founds another colony",
                "instead of offering to delete or abandon the one they have. MineColonies' own allowinfinitecolonies",
                "setting does not do this (it only adds the abandon button). Where MineColonies asks for 'the'",
                "colony of a player - /minecolonies home, commands without a colony id, a flag placed outside",
                "any colony - it takes one of them.")
                .define("severalColoniesPerPlayer", false);
        builder.pop();
        SPEC = builder.build();
    }

    private static final ModConfigSpec.BooleanValue SEVERAL_COLONIES;

    private Settings() {
    }

    /**
     * Whether a player may own several colonies at once.
     *
     * <p>Before the config is loaded this answers {@code false}, the default behaviour.
     */
    public static boolean severalColonies() {
        // Even when isLoaded() passes, get() can still throw IllegalStateException while the
        // config is unloaded. The catch turns that into the default false.
        try {
            return SPEC.isLoaded() && SEVERAL_COLONIES.get();
        } catch (IllegalStateException notLoaded) {
            // The config is not loaded yet.
            return false;
        }
    }

}

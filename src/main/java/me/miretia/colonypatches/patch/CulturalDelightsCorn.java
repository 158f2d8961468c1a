package me.miretia.colonypatches.patch;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import me.miretia.colonypatches.ColonyPatches;

/**
 * Decides whether MineColonies Compatibility's corn handler refers to Cultural Delights'
 * {@code CornUpperBlock} while that class is missing.
 */
public final class CulturalDelightsCorn {

    private static final String UPPER = "com.baisylia.culturaldelights.block.custom.CornUpperBlock";

    // Decided once, on the first call; null until then.
    private static Boolean broken;

    private CulturalDelightsCorn() {
    }

    /**
     * Whether the corn handler class needs {@code CornUpperBlock} and it cannot be found.
     */
    public static boolean brokenHandler(Class<?> cornCrop) {
        // The first caller's class decides the cached answer. Later calls return it whatever class
        // they pass.
        if (broken == null) {
            // Look the class up without initialising it.
            boolean upper;
            try {
                // With initialize set to false, no static initializer of CornUpperBlock runs. A
                // LinkageError means the class exists but cannot be linked, and it counts as
                // missing.
                Class.forName(UPPER, false, cornCrop.getClassLoader());
                upper = true;
            } catch (ClassNotFoundException | LinkageError notLoadable) {
                upper = false;
            }

            // Whether the handler's class file mentions CornUpperBlock; null if it cannot be read.
            Boolean names = names(cornCrop, UPPER.replace('.', '/'));

            // Only a definite "no reference" counts as not broken; unreadable counts as broken.
            broken = !upper && !Boolean.FALSE.equals(names);

            if (broken) {
                ColonyPatches.LOG.info(
                        "MineColonies Compatibility's corn handler needs CornUpperBlock, which this Cultural Delights no longer has: farmers harvest its one-block corn as an ordinary crop");
            } else {
                ColonyPatches.LOG.info(upper
                        ? "Cultural Delights still has CornUpperBlock: the corn handler is left as it is"
                        : "MineColonies Compatibility's corn handler does not need CornUpperBlock: left as it is");
            }
        }
        return broken;
    }

    /**
     * Whether the class file of {@code c} contains {@code internalName}, or {@code null} if the
     * class file cannot be read.
     */
    private static Boolean names(Class<?> c, String internalName) {
        // Binary name to resource path: a.b.C becomes a/b/C.class. Nested classes keep their $, as
        // their class files do.
        String resource = c.getName().replace('.', '/') + ".class";
        ClassLoader loader = c.getClassLoader();
        // The bootstrap loader shows up as null here and is treated as unreadable.
        // try-with-resources skips closing a null stream.
        try (InputStream in = loader == null ? null : loader.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            // ISO-8859-1 maps every byte to one char, so the ASCII name is found as it is.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)
                    .contains(internalName);
        } catch (IOException e) {
            // A read failure is reported as unknown, not as "no reference".
            return null;
        }
    }
}

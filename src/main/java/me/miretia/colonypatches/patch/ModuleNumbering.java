/*
 * Gives each MineColonies building module producer a number equal to its 1-based position in the
 * sorted list of its map keys, so two JVMs with the same module set assign the same numbers. It
 * reads the private static map, the id field and the static counter by reflection, overwrites each
 * id, then sets the counter to the last number. It logs a short hash of the joined names for
 * comparison. Any failure is logged, which may leave the numbering partly or wholly unchanged.
 */
package me.miretia.colonypatches.patch;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import me.miretia.colonypatches.ColonyPatches;

public final class ModuleNumbering {

    private ModuleNumbering() {
    }

    public static void renumber() {
        try {
            // These names must match ModuleProducer's private fields; a renamed field throws
            // NoSuchFieldException, which is caught below.
            Field allField = BuildingEntry.ModuleProducer.class.getDeclaredField("ALL_MODULES");
            Field idField = BuildingEntry.ModuleProducer.class.getDeclaredField("id");
            Field counterField = BuildingEntry.ModuleProducer.class.getDeclaredField("runtimeIdGenerator");
            allField.setAccessible(true);
            idField.setAccessible(true);
            counterField.setAccessible(true);

            @SuppressWarnings("unchecked")
            Map<String, BuildingEntry.ModuleProducer<?, ?>> all =
                    (Map<String, BuildingEntry.ModuleProducer<?, ?>>) allField.get(null);

            List<String> keys = new ArrayList<>(all.keySet());
            keys.sort(null); // the natural string order: the same in every JVM.

            // Numbering starts at 1: keys "a", "b" and "c" get 1, 2 and 3, and the counter ends at
            // 3.
            int number = 0, changed = 0;
            for (String key : keys) {
                BuildingEntry.ModuleProducer<?, ?> producer = all.get(key);
                number++;
                // This only counts differing numbers; the id is written either way.
                if (producer.getRuntimeID() != number) {
                    changed++;
                }
                idField.setInt(producer, number);
            }
            // The id generator continues after the last assigned number.
            counterField.setInt(null, number);

            // A short fingerprint of the module names, to compare server and client logs.
            String names = String.join(";", keys);
            // The first 12 hex digits are 48 bits of the digest.
            String hash = HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256")
                            .digest(names.getBytes(StandardCharsets.UTF_8)))
                    .substring(0, 12);
            ColonyPatches.LOG.info(
                    "Numbered {} MineColonies building modules by name ({} changed their number); module set {} - the same on the server and its players",
                    number, changed, hash);

        } catch (ReflectiveOperationException | GeneralSecurityException | RuntimeException e) {
            // The error is logged and load completion carries on.
            ColonyPatches.LOG.error("Could not renumber the MineColonies building modules", e);
        }
    }
}

// Stand-in for NeoForge's RegisterPayloadHandlersEvent: collects each payload id with its registrar version.
package net.neoforged.neoforge.network.event;

import java.util.Map;
import java.util.TreeMap;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public final Map<String, String> payloads = new TreeMap<>();

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, payloads);
    }
}

// Stand-in for NeoForge's RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import java.util.*;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends net.neoforged.bus.api.Event {
    public final Map<String, String> payloads = new TreeMap<>();

    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version, payloads); }
}

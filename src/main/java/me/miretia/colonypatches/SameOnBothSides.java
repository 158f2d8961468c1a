package me.miretia.colonypatches;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * An empty payload that is never sent; registering it makes the network handshake require
 * this mod on both the server and the client.
 */
public record SameOnBothSides() implements CustomPacketPayload {

    /**
     * Server and client must agree on this id for the handshake to match the payload.
     */
    public static final CustomPacketPayload.Type<SameOnBothSides> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath(ColonyPatches.MOD_ID,
                            "module_numbers"));

    /**
     * A unit codec writes no bytes and always decodes to this same instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SameOnBothSides> CODEC =
            StreamCodec.unit(new SameOnBothSides());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The registrar version string is compared in the handshake, so both sides must use "1".
     */
    static void register(RegisterPayloadHandlersEvent event) {
        // The handler does nothing: only the registration matters.
        event.registrar("1")
                .playToClient(TYPE, CODEC,
                        (SameOnBothSides payload, IPayloadContext context) -> { });
    }
}

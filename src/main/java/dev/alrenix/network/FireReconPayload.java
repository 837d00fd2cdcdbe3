package dev.alrenix.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Empty signal payload; shortcut/eligibility live in the handler. */
public record FireReconPayload() implements CustomPacketPayload {
    public static final FireReconPayload INSTANCE = new FireReconPayload();
    /**
     * The id under the alrenix namespace must be registered identically on client and server.
     */
    public static final CustomPacketPayload.Type<FireReconPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("alrenix", "fire_recon"));
    /**
     * The unit codec writes no bytes and always decodes to INSTANCE, so the server learns only
     * that a launch was requested. Every check happens in the handler.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FireReconPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
